package com.teltevan.forestlwp.sprites;

/**
 * A layer of the scene holding forest entities.
 *
 */
public final class SpriteLayer extends org.andengine.entity.c_2 {

	public SpriteLayer() {
		super(0, 0);
	}

	/**
	 * @return the child at the index
	 */
	public final ForestEntity getEntity(int index) {
		return (ForestEntity) this.getChild(index);
	}

}
