/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture;

/** Texture options. */
public class d {

	/** Nearest and bilinear filtering. */
	public static final d a = new d(false), b = new d(true);

	private final boolean bilinear;

	private d(boolean bilinear) {
		this.bilinear = bilinear;
	}

	public boolean isBilinear() {
		return bilinear;
	}
}
