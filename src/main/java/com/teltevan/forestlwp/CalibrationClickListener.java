package com.teltevan.forestlwp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.teltevan.forestlwpfree.R;

/**
 * Listens for when the calibration dialog button is clicked, 
 * and shows the calibration dialog.
 *
 */
final class CalibrationClickListener implements View.OnClickListener {

	/** The settings for this wallpaper. */
	private FreeSettings settings;
	
	/**
	 * @param settings
	 */
	CalibrationClickListener(FreeSettings settings) {
		this.settings = settings;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view){
		// Inflate the view that will be displayed in the calibration dialog.
    	LayoutInflater inflater = (LayoutInflater)this.settings.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the dialog supplies the container through setView.
		View calibrationView = inflater.inflate(R.layout.calibration_dialog, null);
		
		// Build the calibration dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.settings);
		builder.setTitle(R.string.calibration_title).setIcon(android.R.drawable.ic_dialog_info);
		builder.setView(calibrationView);
		// A null listener means the OK button only dismisses the dialog.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.create().show();
	}
	
}
