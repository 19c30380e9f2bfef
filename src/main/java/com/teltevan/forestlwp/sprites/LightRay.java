package com.teltevan.forestlwp.sprites;

/**
 * A ray of sunlight: a top, middle and bottom segment laid out along its length.
 *
 */
public final class LightRay extends ForestEntity {

	private final LightRaySegment[] segments;

	public LightRay(float width, float alpha, LightRaySegment top, LightRaySegment middle, LightRaySegment bottom) {
		super(0, 0, null, null);
		this.a(width);
		this.segments = new LightRaySegment[] { top, middle, bottom };
		for (LightRaySegment segment : segments) {
			segment.setAlpha(alpha);
			this.a(segment);
		}
	}

	/**
	 * Sets the length.
	 */
	public final void setLength(float length) {
		this.c(length);
	}

	/**
	 * Sets x.
	 */
	public final void setX(float x) {
		this.a(x, this.k());
	}

	/**
	 * Sets y.
	 */
	public final void setY(float y) {
		this.h(y);
	}

	/**
	 * Lays the segments out one after another along the length, and turns the ray around the
	 * middle of its top.
	 */
	public final void layOutSegments() {
		final float part = this.b() / segments.length;
		for (int n = 0; n < segments.length; n++) {
			segments[n].a(0, n * part);
			segments[n].c(part);
		}
		this.a_(this.a() / 2, 0);
	}

}
