package com.teltevan.forestlwp.sprites;

/**
 * One of the three parts of a light ray.
 *
 */
public final class LightRaySegment extends ForestEntity {

	public LightRaySegment(float width, org.andengine.opengl.texture.a.b region,
			org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(0, 0, region, vertexBufferObjectManager);
		this.a(width);
	}

}
