package com.teltevan.forestlwp.libraries.preferences;

import java.util.ArrayList;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores user preferences in the application's shared preferences. Enum preferences are stored as
 * the name of their constant, under the simple name of their enum class.
 *
 */
public abstract class BasePreferences implements SharedPreferences.OnSharedPreferenceChangeListener {

	/** The name of the shared preferences file; every instance in the process uses the same one. */
	private static final String PREFERENCES_NAME = "preferences";

	/** The stored preferences. */
	private final SharedPreferences preferences;
	/** The listeners that are notified of preference changes. */
	private final ArrayList<PreferencesListener> listeners = new ArrayList<PreferencesListener>();

	/**
	 * Opens the preferences and writes any missing defaults.
	 * @param context the context of the application
	 */
	public BasePreferences(Context context) {
		this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// Changes made through any instance reach this one. SharedPreferences only holds its
		// listeners weakly, so this stays registered for as long as this object is in use.
		this.preferences.registerOnSharedPreferenceChangeListener(this);
		this.setDefaults(context);
	}

	/**
	 * Writes the default value of each preference that has not been set yet.
	 * @param context the context of the application
	 */
	protected abstract void setDefaults(Context context);

	/**
	 * @param type the enum class of the preference
	 * @return whether a value is stored for the preference
	 */
	public final boolean hasValue(Class<? extends Enum<?>> type) {
		return this.preferences.contains(type.getSimpleName());
	}

	/**
	 * Stores the value of an enum preference under the simple name of its enum class.
	 * @param value the new value
	 */
	public final void setValue(Enum<?> value) {
		this.setString(value.getDeclaringClass().getSimpleName(), value.name());
	}

	/**
	 * @param type the enum class of the preference
	 * @return the stored value, or null when it is unset or not a constant of the enum
	 */
	public final <E extends Enum<E>> E getValue(Class<E> type) {
		String name = this.getString(type.getSimpleName());
		if (name == null) {
			return null;
		}
		try {
			return Enum.valueOf(type, name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * @param key the key of the preference
	 * @return whether a value is stored under the key
	 */
	public final boolean hasKey(String key) {
		return this.preferences.contains(key);
	}

	/**
	 * @param key the key of the preference
	 * @return the stored string, or null when unset
	 */
	public final String getString(String key) {
		return this.preferences.getString(key, null);
	}

	/**
	 * @param key the key of the preference
	 * @param value the new value
	 */
	public final void setString(String key, String value) {
		// apply() updates the values in memory at once, so listeners read the new value.
		this.preferences.edit().putString(key, value).apply();
	}

	/**
	 * @param key the key of the preference
	 * @return the stored integer, or -1 when unset
	 */
	public final int getInt(String key) {
		return this.preferences.getInt(key, -1);
	}

	/**
	 * @param key the key of the preference
	 * @param value the new value
	 */
	public final void setInt(String key, int value) {
		this.preferences.edit().putInt(key, value).apply();
	}

	/**
	 * Adds a listener that will be notified when a preference changes.
	 * @param listener
	 */
	public final void addListener(PreferencesListener listener) {
		this.listeners.add(listener);
	}

	/* (non-Javadoc)
	 * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		for (PreferencesListener reportTo : this.listeners) {
			reportTo.onPreferenceChanged(this, key);
		}
	}

}
