/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

/** Entity: position, rotation, scale, children and modifiers. */
public class c_2 {

	private float x, y;
	private float rotation, rotationCenterX, rotationCenterY;
	private float scale = 1, scaleCenterX, scaleCenterY;
	private float alpha = 1;
	private c_2 parent;
	private final List<c_2> children = new ArrayList<c_2>();
	private final List<org.andengine.util.d.d<c_2>> modifiers = new ArrayList<org.andengine.util.d.d<c_2>>();

	public c_2(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}

	public float getX() {
		return x;
	}

	/** @return y */
	public float k() {
		return y;
	}

	/** Sets the position. */
	public void a(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}

	/** Sets y. */
	public void h(float pY) {
		this.y = pY;
	}

	/** @return the rotation in degrees */
	public float l() {
		return rotation;
	}

	/** Sets the rotation in degrees. */
	public void f(float pRotation) {
		this.rotation = pRotation;
	}

	/** Sets the point the entity rotates around. */
	public void a_(float pX, float pY) {
		this.rotationCenterX = pX;
		this.rotationCenterY = pY;
	}

	public float getRotationCenterX() {
		return rotationCenterX;
	}

	public float getRotationCenterY() {
		return rotationCenterY;
	}

	/** Sets the scale. */
	public void j(float pScale) {
		this.scale = pScale;
	}

	public float getScale() {
		return scale;
	}

	/** Sets the point the entity scales around. */
	public void c(float pX, float pY) {
		this.scaleCenterX = pX;
		this.scaleCenterY = pY;
	}

	/** @return the x of the scale centre */
	public float m() {
		return scaleCenterX;
	}

	public void setAlpha(float pAlpha) {
		this.alpha = pAlpha;
	}

	public float getAlpha() {
		return alpha;
	}

	/** Attaches a child. */
	public void a(c_2 pChild) {
		children.add(pChild);
		pChild.parent = this;
		pChild.onAttached();
	}

	/** Detaches a child. */
	public boolean c(c_2 pChild) {
		pChild.parent = null;
		return children.remove(pChild);
	}

	/** @return the number of children */
	public int p() {
		return children.size();
	}

	public c_2 getChild(int pIndex) {
		return children.get(pIndex);
	}

	public c_2 getParent() {
		return parent;
	}

	/** Called once this entity is attached to a parent. */
	protected void onAttached() {
	}

	/** Registers a modifier, updated each frame until it finishes. */
	public void a(org.andengine.util.d.d<c_2> pModifier) {
		modifiers.add(pModifier);
	}

	public int getModifierCount() {
		return modifiers.size();
	}

	/** Runs the modifiers, then the children's updates. */
	public void update(float pSecondsElapsed) {
		// A listener may register the next modifier while this one finishes.
		for (org.andengine.util.d.d<c_2> modifier : new ArrayList<org.andengine.util.d.d<c_2>>(modifiers)) {
			if (modifier.update(pSecondsElapsed, this)) {
				modifiers.remove(modifier);
			}
		}
		for (c_2 child : new ArrayList<c_2>(children)) {
			child.update(pSecondsElapsed);
		}
	}

	/** The draw pass: hands the camera to this entity, then to its children. */
	public void draw(org.andengine.engine.a.b pCamera) {
		onDraw(pCamera);
		for (c_2 child : children) {
			child.draw(pCamera);
		}
	}

	protected void onDraw(org.andengine.engine.a.b pCamera) {
	}
}
