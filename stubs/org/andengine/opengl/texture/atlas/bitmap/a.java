/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture.atlas.bitmap;

/** Bitmap atlas: a texture that bitmaps are placed into; it spans all that is placed. */
public class a extends org.andengine.opengl.texture.a_2 {

	public a(org.andengine.opengl.texture.c pTextureManager, org.andengine.opengl.texture.d pOptions) {
		super(pTextureManager, pOptions);
	}

	/** Places a bitmap of the given size at x, y. */
	public void place(int pX, int pY, int pWidth, int pHeight) {
		width = Math.max(width, pX + pWidth);
		height = Math.max(height, pY + pHeight);
	}
}
