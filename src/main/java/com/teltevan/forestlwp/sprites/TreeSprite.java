/*
 * A tree of the forest, placed at x and y with one texture region, like the other forest sprites.
 */
package com.teltevan.forestlwp.sprites;

/**
 * A tree of the forest.
 *
 */
public final class TreeSprite extends ForestEntity {

	public TreeSprite(float x, float y, org.andengine.opengl.texture.a.b region,
			org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, region, vertexBufferObjectManager);
	}

}
