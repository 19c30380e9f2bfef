package com.teltevan.forestlwp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.teltevan.forestlwpfree.VersionMarker;
import com.teltevan.forestlwp.libraries.preferences.BasePreferences;
import com.teltevan.forestlwp.libraries.sensors.Accelerometer;
import com.teltevan.forestlwp.libraries.sensors.CompassDetector;

/**
 * Stores the user preferences for how the Forest Live Wallpaper will
 * be rendered.
 *
 */
public final class ForestPreferences extends BasePreferences {

	public ForestPreferences(Context context) {
		super(context);
	}

	/**
	 * The different strategies available for adjusting the parallax based on sensor input.
	 */
	public enum SensorType {
		/** No sensor input. */
		none,
		/** Changes by the force of gravity. */
		accelerometer,
		/** Changes by the compass heading. */
		compass,
		/** Uses both the accelerometer and the compass. */
		both,
		;
	}
	/**
	 * The rate of updates for the sensors.
	 */
	public enum SensorRate {
		/**
		 * The ordinal is passed to the sensors as their rate, so the order of these constants
		 * matters.
		 */
		normal,
		;
		/**
		 * @return {@link #normal}
		 */
		public static SensorRate getDefault() {
			return SensorRate.normal;
		}
	}
	/**
	 * Adjusts the speed at which the sensor movements will modify the parallax of the wallpaper.
	 */
	public enum SensorMovementSpeed {
		medium,
		;
		/**
		 * @return {@link #medium}
		 */
		public static SensorMovementSpeed getDefault() {
			return SensorMovementSpeed.medium;
		}
		public float getSpeedMultiplier() {
			switch (this) {
			case medium:
			default:
				return 1.0f;
			}
		}
	}
	/**
	 * The speed of transitions between screens.
	 */
	public enum TransitionSpeed {
		low,
		medium,
		high,
		;
		/**
		 * @return {@link #medium}
		 */
		public static TransitionSpeed getDefault() {
			return TransitionSpeed.medium;
		}
		public float getSpeedMultiplier() {
			// Low halves the transition speed and high adds half again; any constant without a
			// case falls back to 1.
			switch (this) {
			case low:
				return 0.5f;
			case high:
				return 1.5f;
			case medium:
			default:
				return 1.0f;
			}
		}
	}
	/**
	 * Adjusts the smoothness of adjusting the parallax of the wallpaper based on sensor movements.
	 */
	public enum SensorSmoothing {
		medium,
		;
		/**
		 * @return {@link #medium}
		 */
		public static SensorSmoothing getDefault() {
			return SensorSmoothing.medium;
		}
	}
	/**
	 * Adjusts the smoothness of transitioning between different screens.
	 */
	public enum TransitionSmoothing {
		medium,
		;
		/**
		 * @return {@link #medium}
		 */
		public static TransitionSmoothing getDefault() {
			return TransitionSmoothing.medium;
		}
	}
	/**
	 * Sets the framerate for how frequently the wallpaper is updated.
	 */
	public enum FrameRate {
		frames_25,
		;
		/**
		 * @return {@link #frames_25}
		 */
		public static FrameRate getDefault() {
			return FrameRate.frames_25;
		}
		public int getFramesPerSecond() {
			switch (this) {
			case frames_25:
			default:
				return 25;
			}
		}
	}
	/**
	 * Set the high resolution textures rendered.
	 */
	public enum HighResolutionTextures {
		False,
		;
		public static HighResolutionTextures getDefault() {
			return HighResolutionTextures.False;
		}
		public boolean isEnabled() {
			// Boolean.parseBoolean ignores case, so a constant named True yields true and False
			// yields false; renaming a constant changes the result.
			return Boolean.parseBoolean(this.name());
		}
	}
	/**
	 * Enables and disables showing trees.
	 */
	public enum ShowTrees {
		True,
		;
		public static ShowTrees getDefault() {
			return ShowTrees.True;
		}
		public boolean isEnabled() {
			return Boolean.parseBoolean(this.name());
		}
	}
	/**
	 * The amount of trees in the forest.
	 */
	public enum TreeDensity {
		
		low,		//	20
		
		;
		/**
		 * @return {@link #low}
		 */
		public static TreeDensity getDefault() {
			return TreeDensity.low;
		}
		public int getTreeCount() {
			switch (this) {
			case low:
				return 20;
			}
			// Reached only for constants without a case above; low gives 20 trees.
			return 30;
		}
		public float getShadeFactor() {
			switch (this) {
			case low:
				return 0.18f;
			}
			return 0.00f;
		}
	}
	/**
	 * Enables and disables showing the grass.
	 */
	public enum ShowGrass {
		True,
		;
		public static ShowGrass getDefault() {
			return ShowGrass.True;
		}
		public boolean isEnabled() {
			return Boolean.parseBoolean(this.name());
		}
	}
	/**
	 * The amount of grass.
	 */
	public enum GrassDensity {
		
		low,		//	20
		
		;
		/**
		 * @return {@link #low}
		 */
		public static GrassDensity getDefault() {
			return GrassDensity.low;
		}
		public int getBladeCount() {
			switch (this) {
			case low:
				return 20;
			}
			// Any constant without a case gets 30 blades and, below, no sway.
			return 30;
		}
		public float getSwayAmount() {
			switch (this) {
			case low:
				return 0.18f;
			}
			return 0.00f;
		}
	}
	/**
	 * Enables and disables showing the dark corners effect.
	 */
	public enum ShowDarkCorners {
		True,
		;
		public static ShowDarkCorners getDefault() {
			return ShowDarkCorners.True;
		}
		public boolean isEnabled() {
			return Boolean.parseBoolean(this.name());
		}
	}
	/**
	 * Enables and disables showing sun rays.
	 */
	public enum ShowSunRays {
		False,
		;
		public static ShowSunRays getDefault() {
			return ShowSunRays.False;
		}
		public boolean isEnabled() {
			return Boolean.parseBoolean(this.name());
		}
	}
	/**
	 * The day and night mode.
	 */
	public enum DayAndNightMode {
		always_day,
		;
		public static DayAndNightMode getDefault() {
			return DayAndNightMode.always_day;
		}
	}
	
	@Override
	protected final void setDefaults(Context context) {
		// Each preference is written only when missing, so values already chosen survive. The
		// sensor type default comes from the device hardware rather than a fixed constant.
		if (false == hasValue(SensorType.class)) {
			SensorType sensorType = ForestPreferences.detectSensorType(context);
			this.setValue(sensorType);
		}
		if (false == hasValue(SensorRate.class)) {
			this.setValue(SensorRate.getDefault());
		}
		if (false == hasValue(SensorMovementSpeed.class)) {
			this.setValue(SensorMovementSpeed.getDefault());
		}
		if (false == hasValue(TransitionSpeed.class)) {
			this.setValue(TransitionSpeed.getDefault());
		}
		if (false == hasValue(SensorSmoothing.class)) {
			this.setValue(SensorSmoothing.getDefault());
		}
		if (false == hasValue(TransitionSmoothing.class)) {
			this.setValue(TransitionSmoothing.getDefault());
		}
		if (false == hasValue(FrameRate.class)) {
			this.setValue(FrameRate.getDefault());
		}
		if (false == hasValue(HighResolutionTextures.class)) {
			this.setValue(HighResolutionTextures.getDefault());
		}
		if (false == hasValue(ShowTrees.class)) {
			this.setValue(ShowTrees.getDefault());
		}
		if (false == hasValue(TreeDensity.class)) {
			this.setValue(TreeDensity.getDefault());
		}
		if (false == hasValue(GrassDensity.class)) {
			this.setValue(GrassDensity.getDefault());
		}
		if (false == hasValue(ShowGrass.class)) {
			this.setValue(ShowGrass.getDefault());
		}
		if (false == hasValue(ShowDarkCorners.class)) {
			this.setValue(ShowDarkCorners.getDefault());
		}
		if (false == hasValue(ShowSunRays.class)) {
			this.setValue(ShowSunRays.getDefault());
		}
		if (false == hasValue(DayAndNightMode.class)) {
			this.setValue(DayAndNightMode.getDefault());
		}
		// The lighting hours are stored as plain HH:mm strings under their own keys, not under an
		// enum class name.
		if (false == this.hasKey(KEY_SUNSHINE_TIME)) {
			this.setString(KEY_SUNSHINE_TIME, DEFAULT_SUNSHINE_TIME);
		}
		if (false == this.hasKey(KEY_SUNSET_TIME)) {
			this.setString(KEY_SUNSET_TIME, DEFAULT_SUNSET_TIME);
		}
	}
	
	/**
	 * Keys of the hours that trigger different lighting in the scene.
	 */
	private static final String KEY_SUNSHINE_TIME = "SunshineTime",
			KEY_SUNSET_TIME = "SunsetTime",
	/**
	 * Used to store the last version of the wallpaper that was launched. 
	 * @see VersionMarker
	 */
			KEY_LAST_VERSION_LAUNCHED = "LastVersionLaunched";
	// Defaults for the lighting hours.
	private static final String DEFAULT_SUNSHINE_TIME = "06:00", DEFAULT_SUNSET_TIME = "18:00";
	
	/**
	 * Reports on what sensors are on the current device.
	 * @return what sensor the wallpaper should use as defaults.
	 */
	public static SensorType detectSensorType(Context context) {
		// The compass is preferred when present; detection never returns both.
		if (CompassDetector.isAvailable(context)) {
			return SensorType.compass;
		}
		else {
			if (Accelerometer.isAvailable(context)) {
				return SensorType.accelerometer;
			}
			else {
				return SensorType.none;
			}
		}
	}
	
	/**
	 * Saves the version code of the installed package, if it can be found.
	 * @param context
	 */
	public final void saveLaunchVersion(Context context) {
		// -1 marks a failed lookup, so nothing is stored when the package cannot be found.
		int versionCode = -1;
		PackageManager manager = context.getPackageManager();
		try {
		    // The package is looked up by VersionMarker's package name, so moving that class
		    // changes which package's version is read.
		    PackageInfo info = manager.getPackageInfo(VersionMarker.class.getPackage().getName(), 0);
		    versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (versionCode != -1) {
			this.setInt(KEY_LAST_VERSION_LAUNCHED, versionCode);
		}
	}
	
	/**
	 * Returns whether the version last run is the current version
	 * @param context
	 * @return Whether the current version is less then or equal to the version last launched
	 */
	public final boolean wasVersionLaunched(Context context) {
		int lastVersion = this.getInt(KEY_LAST_VERSION_LAUNCHED);
		int versionCode = -1;
		PackageManager manager = context.getPackageManager();
		try {
		    PackageInfo info = manager.getPackageInfo(VersionMarker.class.getPackage().getName(), 0);
		    versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// False whenever either version is unknown. Example: installing 13 after launching 12
		// gives false, so the version is saved again; 12 after 12 gives true.
		return lastVersion != -1 && versionCode != -1 && versionCode <= lastVersion;
	}

}
