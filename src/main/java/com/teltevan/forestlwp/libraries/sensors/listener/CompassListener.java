package com.teltevan.forestlwp.libraries.sensors.listener;

/**
 * A listener that is notified of changes in the device's compass heading.
 *
 */
public interface CompassListener {

	/**
	 * Notifies of a new compass reading.
	 * @param azimuth the heading in degrees, in [0, 360)
	 * @param zoom the zoom worked out from the device's pitch; 1.0 when the device lies flat
	 */
	public abstract void onCompassChanged(float azimuth, float zoom);

}
