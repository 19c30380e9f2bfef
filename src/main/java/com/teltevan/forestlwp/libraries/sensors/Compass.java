package com.teltevan.forestlwp.libraries.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.teltevan.forestlwp.libraries.sensors.listener.CompassListener;

/**
 * Reports the device's compass heading, and a zoom worked out from its pitch, from the magnetic
 * field sensor and the accelerometer.
 *
 */
public final class Compass extends BaseSensor<CompassListener> {

	/** How much the zoom grows when the device is held upright. */
	private static final float ZOOM_FACTOR = 0.25f;

	/** The last readings of each sensor. */
	private final float[] gravity = new float[3], geomagnetic = new float[3];
	/** Work arrays for the rotation matrix and the orientation (azimuth, pitch, roll). */
	private final float[] rotation = new float[9], orientation = new float[3];

	/**
	 * @param context the context to get the sensor manager from
	 */
	public Compass(Context context) {
		super(context, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER);
	}

	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public final void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			System.arraycopy(event.values, 0, this.gravity, 0, 3);
		}
		else {
			System.arraycopy(event.values, 0, this.geomagnetic, 0, 3);
		}
		// Fails, and nothing is reported, until both sensors have given a reading (the arrays
		// start at zero) or while the device is in free fall.
		if (SensorManager.getRotationMatrix(this.rotation, null, this.gravity, this.geomagnetic)) {
			SensorManager.getOrientation(this.rotation, this.orientation);
			// The azimuth comes in radians in [-pi, pi]: -90 degrees becomes 270.
			float azimuth = ((float)Math.toDegrees(this.orientation[0]) + 360.0f) % 360.0f;
			// The pitch lies in [-pi/2, pi/2]: lying flat gives 1.0 and held upright 1.25, tilted
			// forwards or backwards alike.
			float zoom = 1.0f + ZOOM_FACTOR * Math.abs((float)Math.sin(this.orientation[1]));
			for (CompassListener reportTo : this.listeners) {
				reportTo.onCompassChanged(azimuth, zoom);
			}
		}
	}

}
