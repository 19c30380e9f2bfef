/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture.a;

/** Texture region. */
public interface b {

	org.andengine.opengl.texture.a_2 getTexture();

	float getWidth();

	float getHeight();
}
