package com.teltevan.forestlwp.libraries.sensors;

import android.content.Context;
import android.hardware.Sensor;

/**
 * Reports whether the device can run a {@link Compass}.
 *
 */
public final class CompassDetector {

	private CompassDetector() {
	}

	/**
	 * @param context the context to get the sensor manager from
	 * @return whether the device has both a magnetic field sensor and an accelerometer, which the
	 * compass needs
	 */
	public static boolean isAvailable(Context context) {
		return BaseSensor.hasSensors(context, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER);
	}

}
