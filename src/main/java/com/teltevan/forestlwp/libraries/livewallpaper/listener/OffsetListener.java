package com.teltevan.forestlwp.libraries.livewallpaper.listener;

/**
 * Notified when the home screen is swiped.
 *
 */
public interface OffsetListener {

	/**
	 * The wallpaper's offsets changed, as the wallpaper engine reports them.
	 */
	public abstract void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
			float pYOffsetStep, int pXPixelOffset, int pYPixelOffset);

}
