/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture;

/** Texture. */
public abstract class a_2 {

	private final c textureManager;
	private final d options;
	/** Width and height. */
	protected int width, height;

	protected a_2(c pTextureManager, d pOptions) {
		this.textureManager = pTextureManager;
		this.options = pOptions;
	}

	public d getOptions() {
		return options;
	}

	/** Loads it through its texture manager. */
	public void g() {
		textureManager.a(this);
	}

	/** Unloads it. */
	public void h() {
		textureManager.unload(this);
	}

	/** @return the width */
	public int b() {
		return width;
	}

	/** @return the height */
	public int c() {
		return height;
	}
}
