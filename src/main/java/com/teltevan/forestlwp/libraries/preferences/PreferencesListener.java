package com.teltevan.forestlwp.libraries.preferences;

/**
 * A listener that is notified when a preference is changed.
 *
 */
public interface PreferencesListener {

	/**
	 * Notifies that a preference was changed, through any preferences object of this application.
	 * @param preferences the preferences the listener was added to
	 * @param key the key of the preference that changed; enum preferences use their enum's simple
	 * class name
	 */
	public abstract void onPreferenceChanged(BasePreferences preferences, String key);

}
