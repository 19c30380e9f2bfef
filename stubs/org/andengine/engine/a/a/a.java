/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.engine.a.a;

/** HUD: a scene drawn over the camera's view. */
public class a extends org.andengine.entity.b.c {
}
