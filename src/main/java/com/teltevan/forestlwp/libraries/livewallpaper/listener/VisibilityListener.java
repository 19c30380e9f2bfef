package com.teltevan.forestlwp.libraries.livewallpaper.listener;

/**
 * Notified when the wallpaper is shown or hidden.
 *
 */
public interface VisibilityListener {

	public abstract void onVisible();

	public abstract void onInvisible();

}
