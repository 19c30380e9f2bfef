/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.entity.b;

/** Scene: the root entity the engine updates and draws. */
public class c extends org.andengine.entity.c_2 {

	public c() {
		super(0, 0);
	}

	/** Detaches every child. */
	public void q() {
		while (p() > 0) {
			c(getChild(0));
		}
	}
}
