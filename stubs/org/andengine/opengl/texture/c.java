/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

/** Texture manager: holds the loaded textures. */
public class c {

	private final List<a_2> loaded = new ArrayList<a_2>();

	/** Loads a texture. */
	public void a(a_2 pTexture) {
		if (!loaded.contains(pTexture)) {
			loaded.add(pTexture);
		}
	}

	/** Unloads a texture. */
	public void unload(a_2 pTexture) {
		loaded.remove(pTexture);
	}

	public boolean isLoaded(a_2 pTexture) {
		return loaded.contains(pTexture);
	}

	public List<a_2> getLoadedTextures() {
		return new ArrayList<a_2>(loaded);
	}

	/** Unloads every texture. */
	public void c() {
		loaded.clear();
	}

	/** Frees what a later load builds again; this stand-in keeps nothing else. */
	public void a() {
	}
}
