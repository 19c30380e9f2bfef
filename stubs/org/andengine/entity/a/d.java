/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.entity.a;

import org.andengine.entity.c_2;

/** Rotation modifier: turns an entity from one angle to another over a duration. */
public class d implements org.andengine.util.d.d<c_2> {

	private final float duration, from, to;
	private final org.andengine.util.d.d.a<c_2> listener;
	private final org.andengine.util.d.a.e ease;
	private float elapsed;
	private boolean started;

	public d(float pDuration, float pFrom, float pTo, org.andengine.util.d.d.a<c_2> pListener, org.andengine.util.d.a.e pEase) {
		this.duration = pDuration;
		this.from = pFrom;
		this.to = pTo;
		this.listener = pListener;
		this.ease = pEase;
	}

	@Override
	public float b() {
		return duration;
	}

	@Override
	public boolean update(float pSecondsElapsed, c_2 pItem) {
		if (!started) {
			started = true;
			listener.a(pItem);
		}
		elapsed = Math.min(duration, elapsed + pSecondsElapsed);
		pItem.f(from + (to - from) * ease.b(elapsed, duration));
		if (elapsed < duration) {
			return false;
		}
		listener.a(this, pItem);
		return true;
	}
}
