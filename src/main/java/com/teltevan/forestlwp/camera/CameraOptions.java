package com.teltevan.forestlwp.camera;

/**
 * The size of the camera a renderer is built with.
 *
 */
public final class CameraOptions {

	private final int width, height;

	public CameraOptions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

}
