package com.teltevan.forestlwp.sprites;

/**
 * A sprite of the forest scene.
 *
 */
public abstract class ForestEntity extends org.andengine.entity.sprite.a_2 {

	/**
	 * Sets up an entity once it is in the scene.
	 */
	public static interface Initializer {

		public abstract void initialize(ForestEntity entity);

	}

	protected ForestEntity(float x, float y, org.andengine.opengl.texture.a.b region,
			org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager, (byte) 0);
	}

}
