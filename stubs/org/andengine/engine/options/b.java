/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.engine.options;

/** Engine options: the camera the engine draws with. */
public class b {

	private final org.andengine.engine.a.b camera;

	public b(org.andengine.engine.a.b camera) {
		this.camera = camera;
	}

	public org.andengine.engine.a.b getCamera() {
		return camera;
	}
}
