package com.teltevan.forestlwp.libraries.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.teltevan.forestlwp.libraries.sensors.listener.AccelerometerListener;

/**
 * Reports the device's acceleration along its X axis.
 *
 */
public final class Accelerometer extends BaseSensor<AccelerometerListener> {

	/**
	 * @param context the context to get the sensor manager from
	 */
	public Accelerometer(Context context) {
		super(context, Sensor.TYPE_ACCELEROMETER);
	}

	/**
	 * @param context the context to get the sensor manager from
	 * @return whether the device has an accelerometer
	 */
	public static boolean isAvailable(Context context) {
		return hasSensors(context, Sensor.TYPE_ACCELEROMETER);
	}

	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public final void onSensorChanged(SensorEvent event) {
		for (AccelerometerListener reportTo : this.listeners) {
			reportTo.onAccelerationChanged(event.values[0]);
		}
	}

}
