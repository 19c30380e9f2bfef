/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.ui.a;

/** Told when the resources are created. */
public interface a_2 {
	void a();
}
