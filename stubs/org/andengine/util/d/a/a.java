/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.util.d.a;

/** Linear ease. */
public class a implements e {

	private static final a INSTANCE = new a();

	public static a a() {
		return INSTANCE;
	}

	@Override
	public float b(float pSecondsElapsed, float pDuration) {
		return pSecondsElapsed / pDuration;
	}
}
