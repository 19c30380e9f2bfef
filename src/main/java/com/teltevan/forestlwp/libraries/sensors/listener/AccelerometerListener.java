package com.teltevan.forestlwp.libraries.sensors.listener;

/**
 * A listener that is notified of changes in the device's acceleration.
 *
 */
public interface AccelerometerListener {

	/**
	 * Notifies of a new acceleration reading.
	 * @param x the acceleration along the device's X axis, in m/s^2, gravity included
	 */
	public abstract void onAccelerationChanged(float x);

}
