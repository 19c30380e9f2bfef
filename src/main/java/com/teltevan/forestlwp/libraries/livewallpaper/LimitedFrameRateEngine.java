package com.teltevan.forestlwp.libraries.livewallpaper;

/**
 * An engine whose frames come no faster than a set rate.
 *
 */
public class LimitedFrameRateEngine extends org.andengine.engine.a_2 {

	private int framesPerSecond;

	public LimitedFrameRateEngine(org.andengine.engine.options.b pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions);
		this.framesPerSecond = pFramesPerSecond;
	}

	public final int getFramesPerSecond() {
		return framesPerSecond;
	}

	/**
	 * Takes effect from the next frame on.
	 */
	public final void setFramesPerSecond(int pFramesPerSecond) {
		this.framesPerSecond = pFramesPerSecond;
	}

	@Override
	public final long getFrameIntervalMillis() {
		return 1000 / framesPerSecond;
	}

}
