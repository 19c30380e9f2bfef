package com.teltevan.forestlwp.sprites;

/**
 * A blade of grass; its initializer runs when it is attached to the scene.
 *
 */
public final class GrassSprite extends ForestEntity {

	private Initializer initializer;

	public GrassSprite(float x, float y, org.andengine.opengl.texture.a.b region,
			org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
	}

	/**
	 * Sets what runs when this blade is attached.
	 */
	public final void setInitializer(Initializer initializer) {
		this.initializer = initializer;
	}

	@Override
	protected final void onAttached() {
		initializer.initialize(this);
	}

}
