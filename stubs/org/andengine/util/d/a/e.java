/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.util.d.a;

/** Ease function. */
public interface e {

	/** @return the eased part, 0 to 1, of elapsed seconds out of duration */
	float b(float pSecondsElapsed, float pDuration);
}
