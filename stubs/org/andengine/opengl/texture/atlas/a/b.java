/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture.atlas.a;

/** Source of an atlas. */
public interface b {
}
