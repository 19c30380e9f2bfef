/*
 * Maps the settings checkbox onto stored preferences: turning it on writes the sensor the device
 * offers and medium transition speed, turning it off writes no sensor and high transition speed.
 */
package com.teltevan.forestlwp;

import android.widget.CompoundButton;

final class SensorToggleListener implements CompoundButton.OnCheckedChangeListener {

	private FreeSettings settings;
	private final ForestPreferences preferences;
	
	/**
	 * @param settings
	 */
	SensorToggleListener(FreeSettings settings, ForestPreferences preferences) {
		this.settings = settings;
		this.preferences = preferences;
	}

	/* (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		if (checked) {
			// Prefers the compass, then the accelerometer, so a device with neither still stores
			// none even when checked.
			preferences.setValue(ForestPreferences.detectSensorType(this.settings));
			preferences.setValue(ForestPreferences.TransitionSpeed.medium);
		}
		else {
			preferences.setValue(ForestPreferences.SensorType.none);
			preferences.setValue(ForestPreferences.TransitionSpeed.high);
		}
	}
	
}
