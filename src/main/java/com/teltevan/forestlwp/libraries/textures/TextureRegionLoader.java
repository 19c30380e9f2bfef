package com.teltevan.forestlwp.libraries.textures;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Places images from the assets into texture atlases.
 *
 */
public final class TextureRegionLoader {

	private TextureRegionLoader() {
	}

	/**
	 * Places the asset's PNG at x in the atlas.
	 * @return the region of the atlas it covers
	 */
	public static org.andengine.opengl.texture.a.b loadFromAsset(org.andengine.opengl.texture.atlas.bitmap.a atlas,
			Context context, String assetPath, int x) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(assetPath)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read " + assetPath, e);
		}
		atlas.place(x, 0, bounds.outWidth, bounds.outHeight);
		return new org.andengine.opengl.texture.a.d(atlas, x, 0, bounds.outWidth, bounds.outHeight);
	}

}
