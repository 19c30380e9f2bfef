/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.engine.a;

/** Camera: the part of the scene that is shown. */
public class b {

	/** Height. */
	public float a;
	/** Smallest and largest x shown. */
	public float i, j;
	private final float yMin;
	private org.andengine.engine.a.a.a hud;

	public b(float pX, float pY, float pWidth, float pHeight) {
		this.i = pX;
		this.j = pX + pWidth;
		this.yMin = pY;
		this.a = pHeight;
	}

	/** @return the height */
	public float d() {
		return a;
	}

	/** @return the smallest x shown */
	public float f() {
		return i;
	}

	/** @return the smallest y shown */
	public float g() {
		return yMin;
	}

	/** Sets the HUD. */
	public void a(org.andengine.engine.a.a.a pHud) {
		this.hud = pHud;
	}

	/** @return the HUD */
	public org.andengine.engine.a.a.a i() {
		return hud;
	}
}
