package com.teltevan.forestlwp.renderer;

import com.teltevan.forestlwp.ForestPreferences;
import com.teltevan.forestlwp.ForestScene;
import com.teltevan.forestlwp.camera.CameraOptions;
import com.teltevan.forestlwp.libraries.livewallpaper.renderer.WallpaperRenderer;
import com.teltevan.forestlwp.libraries.preferences.BasePreferences;
import com.teltevan.forestlwp.libraries.preferences.PreferencesListener;

/**
 * The camera of the forest: the home screen offset moves it sideways, the tilt and the heading
 * shift it further, and the zoom narrows it around its centre.
 *
 */
public final class ForestRenderer extends WallpaperRenderer implements PreferencesListener {

	/** The width of the camera when not zoomed. */
	private final float width;
	/** The multipliers of the transition and of the sensor movements. */
	private float transitionSpeed, sensorSpeed;
	private int offsetPixels;
	private float tilt, heading, zoom = 1.0f;

	public ForestRenderer(CameraOptions cameraOptions, ForestPreferences preferences) {
		super(cameraOptions);
		this.width = cameraOptions.getWidth();
		this.transitionSpeed = preferences.getValue(ForestPreferences.TransitionSpeed.class).getSpeedMultiplier();
		this.sensorSpeed = preferences.getValue(ForestPreferences.SensorMovementSpeed.class).getSpeedMultiplier();
		preferences.addListener(this);
	}

	/**
	 * @param tilt the tilt in degrees, 60 for the phone on its side
	 */
	public final void setTilt(float tilt) {
		this.tilt = tilt;
		this.update();
	}

	/**
	 * @param heading the compass heading in degrees
	 * @param zoom 1 for none, more to come closer
	 */
	public final void setHeading(float heading, float zoom) {
		this.heading = heading;
		this.zoom = zoom;
		this.update();
	}

	@Override
	public final void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
			float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
		this.offsetPixels = pXPixelOffset;
		this.update();
	}

	@Override
	public final void onPreferenceChanged(BasePreferences preferences, String key) {
		if (key != null && key.equals(ForestPreferences.TransitionSpeed.class.getSimpleName())) {
			this.transitionSpeed = preferences.getValue(ForestPreferences.TransitionSpeed.class).getSpeedMultiplier();
			this.update();
		}
		else
		if (key != null && key.equals(ForestPreferences.SensorMovementSpeed.class.getSimpleName())) {
			this.sensorSpeed = preferences.getValue(ForestPreferences.SensorMovementSpeed.class).getSpeedMultiplier();
			this.update();
		}
	}

	/**
	 * Places the camera: a full tilt or a heading half way round each shift it by half its width.
	 */
	private void update() {
		final float sensorShift = (this.tilt / 60.0f + ForestScene.angleDifference(0, this.heading) / 180.0f)
				* this.sensorSpeed * this.width / 2;
		final float center = -this.offsetPixels * this.transitionSpeed + sensorShift + this.width / 2;
		final float halfWidth = this.width / this.zoom / 2;
		this.i = center - halfWidth;
		this.j = center + halfWidth;
	}

}
