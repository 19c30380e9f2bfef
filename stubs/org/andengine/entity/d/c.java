/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.entity.d;

import android.util.Log;

/** Update handler that logs the frame rate once a second. */
public class c implements org.andengine.engine.b.c {

	private float seconds;
	private int frames;

	@Override
	public void b(float pSecondsElapsed) {
		seconds += pSecondsElapsed;
		frames++;
		if (seconds >= 1) {
			Log.d("AndEngine", String.format("FPS: %.2f", frames / seconds));
			a();
		}
	}

	@Override
	public void a() {
		seconds = 0;
		frames = 0;
	}
}
