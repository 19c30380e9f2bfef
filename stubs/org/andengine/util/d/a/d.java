/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.util.d.a;

/** Sine ease out. */
public class d implements e {

	private static final d INSTANCE = new d();

	public static d a() {
		return INSTANCE;
	}

	@Override
	public float b(float pSecondsElapsed, float pDuration) {
		return (float) Math.sin(pSecondsElapsed / pDuration * Math.PI / 2);
	}
}
