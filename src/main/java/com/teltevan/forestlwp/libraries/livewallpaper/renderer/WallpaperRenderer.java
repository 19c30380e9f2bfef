package com.teltevan.forestlwp.libraries.livewallpaper.renderer;

import com.teltevan.forestlwp.camera.CameraOptions;
import com.teltevan.forestlwp.libraries.livewallpaper.listener.OffsetListener;

/**
 * The camera the engine draws the wallpaper with; it hears the home screen offsets.
 *
 */
public abstract class WallpaperRenderer extends org.andengine.engine.a.b implements OffsetListener {

	public WallpaperRenderer(CameraOptions cameraOptions) {
		super(0, 0, cameraOptions.getWidth(), cameraOptions.getHeight());
	}

}
