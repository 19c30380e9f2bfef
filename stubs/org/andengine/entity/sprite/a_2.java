/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.entity.sprite;

/** Sprite: an entity that shows a texture region, sized from it. */
public class a_2 extends org.andengine.entity.c_2 {

	private final org.andengine.opengl.texture.a.b region;
	private float width, height;
	private boolean flippedHorizontal;
	private int blendSource = 1;

	public a_2(float pX, float pY, org.andengine.opengl.texture.a.b pRegion, org.andengine.opengl.vbo.VertexBufferObjectManager pVertexBufferObjectManager, byte pDrawType) {
		super(pX, pY);
		this.region = pRegion;
		if (pRegion != null) {
			this.width = pRegion.getWidth();
			this.height = pRegion.getHeight();
		}
	}

	/** @return the region */
	public org.andengine.opengl.texture.a.b d() {
		return region;
	}

	/** @return the width */
	public float a() {
		return width;
	}

	/** Sets the width. */
	public void a(float pWidth) {
		this.width = pWidth;
	}

	/** @return the height */
	public float b() {
		return height;
	}

	/** Sets the height. */
	public void c(float pHeight) {
		this.height = pHeight;
	}

	/** @return the scaled width */
	public float w() {
		return width * getScale();
	}

	/** @return the scaled height */
	public float x() {
		return height * getScale();
	}

	/** Sets whether it is mirrored horizontally. */
	public void a(boolean pFlipped) {
		this.flippedHorizontal = pFlipped;
	}

	public boolean isFlippedHorizontal() {
		return flippedHorizontal;
	}

	/** Sets the GL blend source factor. */
	public void a(int pBlendSource) {
		this.blendSource = pBlendSource;
	}

	public int getBlendSource() {
		return blendSource;
	}
}
