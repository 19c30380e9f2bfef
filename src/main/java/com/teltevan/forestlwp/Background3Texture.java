/*
 * Supplies the stream for one scenery texture from the shared ForestScene, choosing among four bg3
 * raw resources with two flags.
 */
package com.teltevan.forestlwp;

import com.teltevan.forestlwpfree.R;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.compressed.pvr.PVRCCZTexture;
import org.andengine.opengl.texture.compressed.pvr.PVRTexture;

final class Background3Texture extends PVRCCZTexture
{
  /**
   * Scene consulted on each request for its Resources and its highResTextures and alwaysDay flags.
   */
  private ForestScene scene;

  Background3Texture(ForestScene scene, org.andengine.opengl.texture.c textureManager, PVRTexture.PVRTextureFormat pvrTextureFormat, org.andengine.opengl.texture.compressed.pvr.a.a pixelBufferStrategy, org.andengine.opengl.texture.d textureOptions)
    throws IOException
  {
    // set before the super constructor, which already reads the stream
    this.scene = scene;
    super(textureManager, pvrTextureFormat, pixelBufferStrategy, textureOptions);
  }

  @Override
  protected final InputStream a()
  {
    // highResTextures picks the 2048 or the 1024 set and alwaysDay then picks day or night within
    // it; for example, false and true open day_bg3_1024_8888.
    return this.scene.highResTextures ? this.scene.wallpaper.getResources().openRawResource(this.scene.alwaysDay ? R.raw.day_bg3_2048_8888 : R.raw.night_bg3_2048_8888) : this.scene.wallpaper.getResources().openRawResource(this.scene.alwaysDay ? R.raw.day_bg3_1024_8888 : R.raw.night_bg3_1024_8888);
  }
}
