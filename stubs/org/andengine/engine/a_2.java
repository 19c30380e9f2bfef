/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.engine;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/** Engine: each frame runs the update handlers and the scene, then the draw pass with the camera. */
public class a_2 {

	/** Surface width and height. */
	protected int a_3, b;
	private final org.andengine.engine.options.b options;
	private final org.andengine.opengl.texture.c textureManager = new org.andengine.opengl.texture.c();
	private final List<org.andengine.engine.b.c> updateHandlers = new ArrayList<org.andengine.engine.b.c>();
	private org.andengine.entity.b.c scene;
	private boolean running;
	private long lastFrameMillis;

	public a_2(org.andengine.engine.options.b pOptions) {
		this.options = pOptions;
	}

	/** Registers an update handler. */
	public void a(org.andengine.engine.b.c pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	/** @return the texture manager */
	public org.andengine.opengl.texture.c g() {
		return textureManager;
	}

	/** Sets the surface size. */
	public void a(int pWidth, int pHeight) {
		this.a_3 = pWidth;
		this.b = pHeight;
	}

	public org.andengine.engine.a.b getCamera() {
		return options.getCamera();
	}

	public org.andengine.entity.b.c getScene() {
		return scene;
	}

	public void setScene(org.andengine.entity.b.c pScene) {
		this.scene = pScene;
	}

	/** Starts running frames; the time it was stopped does not count as elapsed. */
	public void start() {
		running = true;
		lastFrameMillis = SystemClock.uptimeMillis();
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	/** @return how long to wait between frames */
	public long getFrameIntervalMillis() {
		return 16;
	}

	/** Runs one frame while the engine runs. */
	public void onDrawFrame() {
		if (!running) {
			return;
		}
		final long now = SystemClock.uptimeMillis();
		final float seconds = (now - lastFrameMillis) / 1000f;
		lastFrameMillis = now;
		for (org.andengine.engine.b.c handler : new ArrayList<org.andengine.engine.b.c>(updateHandlers)) {
			handler.b(seconds);
		}
		final org.andengine.engine.a.b camera = getCamera();
		if (scene != null) {
			scene.update(seconds);
			scene.draw(camera);
		}
		if (camera.i() != null) {
			camera.i().update(seconds);
			camera.i().draw(camera);
		}
	}
}
