package com.teltevan.forestlwp;

import android.hardware.SensorManager;

import com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper;
import com.teltevan.forestlwp.libraries.livewallpaper.listener.OffsetListener;
import com.teltevan.forestlwp.libraries.preferences.BasePreferences;
import com.teltevan.forestlwp.libraries.preferences.PreferencesListener;
import com.teltevan.forestlwp.libraries.sensors.listener.AccelerometerListener;
import com.teltevan.forestlwp.libraries.sensors.listener.CompassListener;
import com.teltevan.forestlwp.renderer.ForestRenderer;

/**
 * Handles how the phone sensor input is used to change the parallax of the wallpaper.
 *
 */
public final class SensorParallaxController implements 
		PreferencesListener, CompassListener, AccelerometerListener,
		OffsetListener, org.andengine.engine.b.c, org.andengine.util.d.a.e {

	/** The renderer to change the scene parallax of. */
	private final ForestRenderer renderer;
	
	/** The smoothers used to reduce jitters in the parallax movements. */
	private org.andengine.util.d.a.e tiltSmoother, headingSmoother, offsetSmoother;
	
	/** The users sensor controls. */
	private ForestPreferences.SensorSmoothing sensorSmoothing;
	/** A modifier on the smoothing speed for sensor movements. */
	private float sensorSmoothingFactor;
	/** The users transition controls. */
	private ForestPreferences.TransitionSmoothing transitionSmoothing;
	/** A modifier on the smoothing speed for fast transitions. */
	private float transitionSmoothingFactor;
	
	/** The desired final values of the parallax parameters that are being smoothed to. */ 
	private int targetOffset;
	private float targetHeading, targetZoom = 1.0f, targetTilt;
	/** The actual current values of the parallax parameters. */
	private float offset;
	/**
	 * After each update heading lies in [0, 360); tilt is the smoothed tilt handed to the
	 * renderer.
	 */
	private float heading, tilt;
	
	/**
	 * @param wallpaper the wallpaper whose home screen offsets are smoothed
	 * @param renderer the renderer to control the parallax of
	 * @param preferences the user preferences detailing how the parallax is changed
	 */
	public SensorParallaxController(LiveWallpaper wallpaper, ForestRenderer renderer, 
			ForestPreferences preferences) {
		this.renderer = renderer;
		// The renderer stops receiving raw home-screen offsets; it gets the smoothed offset from
		// the update method instead.
		wallpaper.removeOffsetListener(renderer);
		wallpaper.addOffsetListener(this);
		this.tiltSmoother = org.andengine.util.d.a.b.a();
		this.headingSmoother = org.andengine.util.d.a.d.a();
		this.offsetSmoother = org.andengine.util.d.a.b.a();
		this.sensorSmoothing = preferences.getValue(ForestPreferences.SensorSmoothing.class);
		this.sensorSmoothingFactor = getSensorSmoothingFactor(this.sensorSmoothing);
		this.transitionSmoothing = preferences.getValue(ForestPreferences.TransitionSmoothing.class);
		this.transitionSmoothingFactor = getTransitionSmoothingFactor(this.transitionSmoothing);
	}
	
	/* (non-Javadoc)
	 * @see org.andengine.engine.b.c#b(float)
	 */
	@Override
	public final void b(float pSecondsElapsed) {
		// Update the values smoothly.
		if (renderer != null) {
			// Adjust the tilt.
			float smoothedAmount = this.tiltSmoother.b(pSecondsElapsed, this.sensorSmoothingFactor);
			// Moves a fraction of the remaining distance each frame: tilt 0, target 30 and amount
			// 0.2 give 6.
			this.tilt += smoothedAmount * (this.targetTilt - this.tilt);
			this.renderer.setTilt(this.tilt);
			// Adjust the heading.
			smoothedAmount = this.headingSmoother.b(pSecondsElapsed, this.sensorSmoothingFactor);
			this.heading += smoothedAmount * ForestScene.angleDifference(this.heading, this.targetHeading);
			// Adding 360 before the modulo keeps results in [0, 360) for values down to -360: -5
			// becomes 355, 365 becomes 5.
			this.heading =  (this.heading + 360.0f) % 360.0f;
			this.renderer.setHeading(this.heading, this.targetZoom);
			// Adjust the offset.
			smoothedAmount = this.offsetSmoother.b(pSecondsElapsed, this.transitionSmoothingFactor);
			// Kept as a float, so small steps add up: offset 90, target 100 and amount 0.25 give 92.5.
			this.offset += smoothedAmount * (this.targetOffset - this.offset);
			// Only the X pixel offset is forwarded, rounded; every other argument is zero.
			this.renderer.onOffsetsChanged(0, 0, 0, 0, Math.round(this.offset), 0);
		}
	}
	/* (non-Javadoc)
	 * @see org.andengine.util.d.a.e#b(float, float)
	 */
	@Override
	public final float b(float pSecondsElapsed, float pDuration) {
		// Float division, so a zero duration yields infinity or NaN rather than an exception.
		return easeOutCubic(pSecondsElapsed / pDuration);
	}

	/**
	 * Maps 0 to 0 and 1 to 1, rising fast early: 0.5 gives 0.875. Only the local copy of t is
	 * changed.
	 */
	public static float easeOutCubic (float t) {
		return ((t=t-1)*t*t + 1);
	}
	
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.sensors.listener.AccelerometerListener#onAccelerationChanged(float)
	 */
	@Override
	public final void onAccelerationChanged(float pAccelerationX) {
		// Full gravity along the X axis maps to a tilt of 60 degrees.
		this.targetTilt = 60.0f * pAccelerationX / SensorManager.GRAVITY_EARTH;
	}

	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.sensors.listener.CompassListener#onCompassChanged(float, float)
	 */
	@Override
	public final void onCompassChanged(float pAzimuth, float pZoom) {
		this.targetHeading = pAzimuth;
		this.targetZoom = pZoom;
	}

	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.listener.OffsetListener#onOffsetsChanged(float, float, float, float, int, int)
	 */
	@Override
	public final void onOffsetsChanged(float pAngle, float pAnglePercent, float pAnglePercentXSpeed,
			float pAnglePercentYSpeed, int pOffsetXPixel, int pOffsetYPixel) {
		// Only the horizontal pixel offset becomes the target; the update method approaches it
		// gradually.
		this.targetOffset = pOffsetXPixel;
	}
	
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.preferences.PreferencesListener#onPreferenceChanged(com.teltevan.forestlwp.libraries.preferences.BasePreferences, java.lang.String)
	 */
	@Override
	public final void onPreferenceChanged(BasePreferences preferences, String key) {
		// Change how the users changes to smoothing are handled.
		if (key != null && key.equals(ForestPreferences.SensorSmoothing.class.getSimpleName())) {
			this.sensorSmoothing = preferences.getValue(ForestPreferences.SensorSmoothing.class);
			this.sensorSmoothingFactor = getSensorSmoothingFactor(this.sensorSmoothing);
		}
		else
		if (key != null && key.equals(ForestPreferences.TransitionSmoothing.class.getSimpleName())) {
			this.transitionSmoothing = preferences.getValue(ForestPreferences.TransitionSmoothing.class);
			this.transitionSmoothingFactor = getTransitionSmoothingFactor(this.transitionSmoothing);
		}
	}
	
	/**
	 * Resets the smoothers.
	 */
	public final void a() {
		// Instantly jump to the correct settings.
		renderer.setTilt(0);
		// Zoom 1.0 matches the reset targetZoom below, so the next update does not jump.
		renderer.setHeading(0, 1.0f);
		this.tilt = 0;
		this.targetTilt = 0;
		this.heading = 0;
		this.targetHeading = 0;
		this.targetZoom = 1.0f;
		this.offset = 0;
		this.targetOffset = 0;
	}
	
	/**
	 * @param smoothing
	 * @return the amount to actually smooth the sensors by
	 */
	private static float getSensorSmoothingFactor(ForestPreferences.SensorSmoothing smoothing) {
		// Smoothing must not be null, since a switch on null throws NullPointerException. Every
		// value currently maps to 2.5.
		switch (smoothing) {
		case medium:
		default:
			return 2.5f;
		}
	}
	
	/**
	 * @param smoothing
	 * @return the amount to actually smooth transitions by
	 */
	private static float getTransitionSmoothingFactor(ForestPreferences.TransitionSmoothing smoothing) {
		// Same null rule; every value currently maps to 1.5.
		switch (smoothing) {
		case medium:
		default:
			return 1.5f;
		}
	}

}
