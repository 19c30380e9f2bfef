/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture.compressed.pvr.a;

/** How a PVR texture's pixels are buffered; this stand-in uploads no pixels. */
public class a {
}
