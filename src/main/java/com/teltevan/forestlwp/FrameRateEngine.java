package com.teltevan.forestlwp;

import java.util.ArrayList;

import com.teltevan.forestlwp.libraries.livewallpaper.LimitedFrameRateEngine;
import com.teltevan.forestlwp.libraries.preferences.BasePreferences;
import com.teltevan.forestlwp.libraries.preferences.PreferencesListener;

/**
 * Allows the framerate to be set in the preferences if desired.
 *
 */
public final class FrameRateEngine extends LimitedFrameRateEngine implements PreferencesListener {

	/** The listeners that are notified of surface resizes. */ 
	final private ArrayList<ResizeListener> listeners = new ArrayList<ResizeListener>();
	
	/**
	 * A listener that will be notified when the surface this engine renders to
	 * is resized.
	 *
	 */
	public static interface ResizeListener {
		
		/**
		 * Notifies that the surface this engine renders to was resized.
		 */
		public abstract void onResize();
		
	}
	
	/**
	 * @param pEngineOptions options for the engine
	 * @param pFramesPerSecond the framerate of the engine
	 */
	private FrameRateEngine(org.andengine.engine.options.b pEngineOptions,
			int pFramesPerSecond, ForestPreferences preferences) {
		super(pEngineOptions, pFramesPerSecond);
		
		// Listen to preference changes.
		preferences.addListener(this);
	}
	
	/**
	 * @param engineOptions the options to use for the engine
	 * @param preferences the preferences that detail the framerate
	 */
	public FrameRateEngine(org.andengine.engine.options.b engineOptions, ForestPreferences preferences) {
		// Reads the rate once at construction; the chained call needs getValue to return a
		// FrameRate. Later changes arrive through onPreferenceChanged.
		this(engineOptions, preferences.getValue(ForestPreferences.FrameRate.class).getFramesPerSecond(), preferences);
	}

	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.preferences.PreferencesListener#onPreferenceChanged(com.teltevan.forestlwp.libraries.preferences.BasePreferences, java.lang.String)
	 */
	@Override
	public final void onPreferenceChanged(BasePreferences preferences, String key) {
		// Keys are matched against the enum's simple class name, so renaming FrameRate stops this
		// match.
		if (key != null && key.equals(ForestPreferences.FrameRate.class.getSimpleName())) {
			ForestPreferences.FrameRate newFrameRate = preferences.getValue(ForestPreferences.FrameRate.class);
			// Skips the update when the rate is unset or unchanged.
			if (newFrameRate != null && newFrameRate.getFramesPerSecond() != this.getFramesPerSecond()) {
				this.setFramesPerSecond(newFrameRate.getFramesPerSecond());
			}
		}
	}

	/**
	 * Updates the surface size and notifies the resize listeners
	 * when the width or the height changed.
	 */
	@Override
	public final void a(final int pWidth, final int pHeight) {
		// The previous size is captured before the call so it can be compared afterwards.
		int oldWidth = this.a_3;
		int oldHeight = this.b;
		super.a(pWidth, pHeight);
		// Either dimension may differ: 720x1280 to 1280x720 and 720x1280 to 720x1184 both notify.
		if (oldWidth != pWidth || oldHeight != pHeight) {
			for (ResizeListener reportTo : listeners) {
				// Null entries are skipped rather than failing the loop.
				if (reportTo != null) {
					reportTo.onResize();
				}
			}
		}
	}
	
	/**
	 * Adds a listener that will be notified when the surface this engine
	 * renders to is resized.
	 * @param reportResizeTo
	 */
	public final void addResizeListener(ResizeListener reportResizeTo) {
		listeners.add(reportResizeTo);
	}
	
}
