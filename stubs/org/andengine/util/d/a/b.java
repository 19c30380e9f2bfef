/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.util.d.a;

/** Quadratic ease out. */
public class b implements e {

	private static final b INSTANCE = new b();

	public static b a() {
		return INSTANCE;
	}

	@Override
	public float b(float pSecondsElapsed, float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		return t * (2 - t);
	}
}
