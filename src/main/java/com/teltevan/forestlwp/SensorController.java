package com.teltevan.forestlwp;

import com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper;
import com.teltevan.forestlwp.libraries.livewallpaper.listener.VisibilityListener;
import com.teltevan.forestlwp.libraries.preferences.BasePreferences;
import com.teltevan.forestlwp.libraries.preferences.PreferencesListener;
import com.teltevan.forestlwp.libraries.sensors.Accelerometer;
import com.teltevan.forestlwp.libraries.sensors.Compass;

/**
 * Listens for changes in sensor preferences and updates the sensors accordingly.
 *
 */
public final class SensorController implements PreferencesListener, VisibilityListener {

	/** The wallpaper that owns the sensors. */
	private final LiveWallpaper wallpaper;
	/** Controls how the sensors respond to changes in sensor input. */ 
	private SensorParallaxController smoother;
	/** Information about the players current settings. */
	private ForestPreferences.SensorType sensorType;
	/**
	 * These mirror the last applied preferences; onPreferenceChanged compares against them to skip
	 * unchanged values.
	 */
	private ForestPreferences.SensorRate sensorRate;
	/** The current sensors owned. */
	private Accelerometer accelerometer;
	private Compass compass;

	/**
	 * Creates a new SensorController and sets up the sensors accordingly.
	 * @param wallpaper the wallpaper that owns the sensors
	 * @param smoother the object responding to sensor updates
	 * @param preferences user preferences on how to respond to sensors
	 */
	public SensorController(LiveWallpaper wallpaper, SensorParallaxController smoother, ForestPreferences preferences) {
		this.wallpaper = wallpaper;
		this.sensorType = preferences.getValue(ForestPreferences.SensorType.class);
		this.sensorRate = preferences.getValue(ForestPreferences.SensorRate.class);
		this.smoother = smoother;
		preferences.addListener(this);
		// Register this controller on the wallpaper so the sensors can be paused and resumed.
		wallpaper.addVisibilityListener(this);
		// Passing true creates the sensors the current type needs; later updates only reuse
		// existing ones.
		this.updateSensors(true);
	}
	
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.listener.VisibilityListener#onVisible()
	 */
	@Override
	public final void onVisible() {
		// Just update the sensors, no need to re-create them.
		this.updateSensors(false);
	}

	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.listener.VisibilityListener#onInvisible()
	 */
	@Override
	public final void onInvisible() {
		// Stop the sensors.
		this.stopSensors();
	}

	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.preferences.PreferencesListener#onPreferenceChanged(com.teltevan.forestlwp.libraries.preferences.BasePreferences, java.lang.String)
	 */
	@Override
	public final void onPreferenceChanged(BasePreferences preferences, String key) {
		// If the user want to update the sensor type...
		if (key != null && key.equals(ForestPreferences.SensorType.class.getSimpleName())) {
			ForestPreferences.SensorType newSensorType = preferences.getValue(ForestPreferences.SensorType.class);
			// Null or unchanged types are ignored.
			if (newSensorType != null && newSensorType.equals(this.sensorType) == false) {
				// Change sensor types.
				this.sensorType = newSensorType;
				// The old sensors are stopped and the parallax reset to neutral before the new
				// ones start.
				this.stopSensors();
				this.smoother.a();
				// None has no case, so it starts nothing and every sensor stays stopped.
				switch (this.sensorType) {
				case accelerometer:
					createAccelerometer();
					break;
				case compass:
					createCompass();
					break;
				case both:
					createAccelerometer();
					createCompass();
					break;
				}
				// Creating only makes the sensor objects; this call sets their rate and attaches
				// the listener.
				this.updateSensors(false);
			}
		}
		else
		if (key != null && key.equals(ForestPreferences.SensorRate.class.getSimpleName())) {
			ForestPreferences.SensorRate newRate = preferences.getValue(ForestPreferences.SensorRate.class);
			if (newRate != null && newRate.equals(this.sensorRate) == false) {
				// Stop the sensors; they use the new rate once updated again.
				this.sensorRate = newRate;
				this.stopSensors();
			}
		}
	}
	
	/**
	 * Update the sensor listeners based on the user settings.
	 * @param create whether to create any new sensors if needed
	 */
	private void updateSensors(boolean create) {
		// sensorType must not be null. Sensors the type does not use are left untouched.
		switch (this.sensorType) {
		case accelerometer:
			this.updateAccelerometer(create);
			break;
		case compass:
			this.updateCompass(create);
			break;
		case both:
			this.updateAccelerometer(create);
			this.updateCompass(create);
			break;
		}
	}
	
	/**
	 * Creates the accelerometer if it does not exist yet.
	 * The sensor will not be enabled until {@link #updateSensors} is called.  
	 */
	private void createAccelerometer() {
		if (this.accelerometer == null) {
			this.accelerometer = new Accelerometer(wallpaper);
		}
	}
	
	/**
	 * Updates the rate of the accelerometer, creates it if necessary,
	 * and enables it.
	 * @param create whether to create this sensor if necessary
	 */
	private void updateAccelerometer(boolean create) {
		if (create && this.accelerometer == null) {
			this.accelerometer = new Accelerometer(wallpaper);
		}
		if (this.accelerometer != null) {
			// The rate sent is the enum's ordinal, so reordering SensorRate constants changes it.
			this.accelerometer.setRate(this.sensorRate.ordinal());
			this.accelerometer.addListener(this.smoother);
		}
	}
	
	/**
	 * Creates the compass if it does not exist yet.
	 * The sensor will not be enabled until {@link #updateSensors} is called.  
	 */
	private void createCompass() {
		if (this.compass == null) {
			this.compass = new Compass(wallpaper);
		}
	}
	
	/**
	 * Updates the rate of the compass, creates it if necessary,
	 * and enables it.
	 * @param create whether to create this sensor if necessary
	 */
	private void updateCompass(boolean create) {
		if (create && this.compass == null) {
			this.compass = new Compass(wallpaper);
		}
		if (this.compass != null) {
			this.compass.setRate(this.sensorRate.ordinal());
			this.compass.addListener(this.smoother);
		}
	}
	
	/**
	 * Stops the sensors.
	 */
	private void stopSensors() {
		// Sensors are stopped but kept, so a later update can reuse them without creating new
		// ones.
		if (this.accelerometer != null) {
			this.accelerometer.stop();
			this.accelerometer.removeListener(this.smoother);
		}
		if (this.compass != null) {
			this.compass.stop();
			this.compass.removeListener(this.smoother);
		}
	}
	
}
