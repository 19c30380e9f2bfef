package com.teltevan.forestlwp.sprites;

/**
 * A layer of the sky that follows the camera by its parallax factor: 0 stays with the camera,
 * 1 moves as the trees do.
 *
 */
public final class BackgroundSprite extends ForestEntity {

	private final float parallaxFactor;

	public BackgroundSprite(float y, float parallaxFactor, org.andengine.opengl.texture.a.b region,
			org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(0, y, region, vertexBufferObjectManager);
		this.parallaxFactor = parallaxFactor;
	}

	@Override
	protected final void onDraw(org.andengine.engine.a.b camera) {
		this.a(camera.f() * (1 - parallaxFactor), this.k());
	}

}
