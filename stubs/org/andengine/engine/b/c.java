/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.engine.b;

/** Update handler: called once a frame. */
public interface c {

	/** @param pSecondsElapsed seconds since the previous frame */
	void b(float pSecondsElapsed);

	/** Resets the handler. */
	void a();
}
