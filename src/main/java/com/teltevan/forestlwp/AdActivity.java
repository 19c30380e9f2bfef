package com.teltevan.forestlwp;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltevan.forestlwpfree.R;

/**
 * Displays the ad dialog.
 *
 */
public class AdActivity extends Activity {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflate the view that will be displayed in the ad dialog.
    	LayoutInflater inflater = (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View adView = inflater.inflate(R.layout.ad_dialog, null);
		adView.setOnClickListener(new AdClickListener(this));
		
		// Build the ad dialog.
		AlertDialog.Builder ad = null;
		int sdkVersion = Build.VERSION.SDK_INT;
		// The two-argument Builder and THEME_DEVICE_DEFAULT_LIGHT exist only from Ice Cream
		// Sandwich on, so older devices get the default theme.
		if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Dark text for the light dialog theme.
			((TextView)adView.findViewById(R.id.adText)).setTextColor(Color.BLACK);
			ad = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			ad.setTitle(R.string.ad_title).setView(adView).setNegativeButton(R.string.launch_activity_close, new FinishOnClickListener(this));
			ad.create().show();
		} else {
			ad = new AlertDialog.Builder(this);
			ad.setTitle(R.string.ad_title).setView(adView).setNegativeButton(android.R.string.ok, new FinishOnClickListener(this));
			ad.create().show();
		}
	}

}
