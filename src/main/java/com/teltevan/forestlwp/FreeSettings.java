package com.teltevan.forestlwp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltevan.forestlwpfree.R;

/**
 * User preferences that control how the wallpaper is rendered.
 *
 */
public class FreeSettings extends Activity {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.free_settings);

		
		// The message explaining how to choose settings that will affect both versions.
		TextView freeSettingsMessage = (TextView)this.findViewById(R.id.freeSettingsMessage);
		// The message is joined from four string resources.
		freeSettingsMessage.setText(
				this.getString(R.string.free_settings_message1) +
				this.getString(R.string.full_service_name) +
				this.getString(R.string.free_settings_message2) +
				this.getString(R.string.free_settings_message3));
		
		// Add a link to the full version.
		Button freeSettingsButtonFull = (Button)this.findViewById(R.id.freeSettingsButtonFull);
		freeSettingsButtonFull.setOnClickListener(new FullVersionClickListener(this));

		// Add a link to the about dialog.
		Button freeSettingsButtonAbout = (Button)findViewById(R.id.freeSettingsButtonAbout);
		freeSettingsButtonAbout.setOnClickListener(new AboutDialogClickListener(this));
		
		// Add a link to close the full settings.
		Button freeSettingsButtonClose = (Button)findViewById(R.id.freeSettingsButtonClose);
		freeSettingsButtonClose.setOnClickListener(new BackClickListener(this));
		
		// Add a link to calibrate the compass.
		Button freeSettingsCalibrationButton = (Button)findViewById(R.id.freeSettingsCalibrationButton);
		freeSettingsCalibrationButton.setOnClickListener(new CalibrationClickListener(this));
		
		// Add a checkbox to toggle if the sensors are to be used or not.
		ForestPreferences preferences = new ForestPreferences(this);
		((CheckBox)findViewById(R.id.freeSettingsUseSensors)).setChecked(ForestPreferences.SensorType.none.equals(
				preferences.getValue(ForestPreferences.SensorType.class)) == false);
		((CheckBox)findViewById(R.id.freeSettingsUseSensors)).setOnCheckedChangeListener(
				new SensorToggleListener(this, preferences));
	}

}
