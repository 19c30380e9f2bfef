/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture.a;

/** A rectangle of a texture. */
public class d implements b {

	private final org.andengine.opengl.texture.a_2 texture;
	private final int x, y, width, height;

	public d(org.andengine.opengl.texture.a_2 pTexture, int pX, int pY, int pWidth, int pHeight) {
		this.texture = pTexture;
		this.x = pX;
		this.y = pY;
		this.width = pWidth;
		this.height = pHeight;
	}

	@Override
	public org.andengine.opengl.texture.a_2 getTexture() {
		return texture;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}
}
