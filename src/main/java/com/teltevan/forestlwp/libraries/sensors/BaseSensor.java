package com.teltevan.forestlwp.libraries.sensors;

import java.util.ArrayList;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Registers with the device's sensors while it has listeners, and holds the listeners that its
 * readings are reported to.
 *
 * @param <L> the type of listener that is notified of readings
 */
abstract class BaseSensor<L> implements SensorEventListener {

	/** The system service that delivers the sensor events. */
	private final SensorManager sensorManager;
	/** The sensors this reads. */
	private final Sensor[] sensors;
	/** The listeners notified of readings. */
	final ArrayList<L> listeners = new ArrayList<L>();
	/** The SensorManager delay used the next time this registers. */
	private int rate = SensorManager.SENSOR_DELAY_NORMAL;
	/** Whether this is registered with the sensor manager. */
	private boolean registered;

	/**
	 * @param context the context to get the sensor manager from
	 * @param sensorTypes the types of the sensors this reads
	 */
	BaseSensor(Context context, int... sensorTypes) {
		this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		this.sensors = new Sensor[sensorTypes.length];
		for (int i = 0; i < sensorTypes.length; i++) {
			this.sensors[i] = this.sensorManager.getDefaultSensor(sensorTypes[i]);
		}
	}

	/**
	 * @param context the context to get the sensor manager from
	 * @param sensorTypes the types of the sensors needed
	 * @return whether the device has a sensor of each type
	 */
	static boolean hasSensors(Context context, int... sensorTypes) {
		SensorManager manager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		for (int sensorType : sensorTypes) {
			if (manager.getDefaultSensor(sensorType) == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets the rate the sensors are read at from the next time this registers.
	 * @param rate a SensorManager delay, such as {@link SensorManager#SENSOR_DELAY_NORMAL}
	 */
	public final void setRate(int rate) {
		this.rate = rate;
	}

	/**
	 * Adds a listener, once, and registers with the sensors if this is not registered.
	 * @param listener
	 */
	public final void addListener(L listener) {
		if (this.listeners.contains(listener) == false) {
			this.listeners.add(listener);
		}
		if (this.registered == false) {
			for (Sensor sensor : this.sensors) {
				this.sensorManager.registerListener(this, sensor, this.rate);
			}
			this.registered = true;
		}
	}

	/**
	 * @param listener the listener that will no longer be notified
	 */
	public final void removeListener(L listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Unregisters from the sensors; adding a listener registers again.
	 */
	public final void stop() {
		this.sensorManager.unregisterListener(this);
		this.registered = false;
	}

	/* (non-Javadoc)
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
