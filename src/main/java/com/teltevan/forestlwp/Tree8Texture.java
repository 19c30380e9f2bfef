/*
 * Supplies the stream for the eighth tree texture, using the shared ForestScene to choose the
 * day_tree8 or night_tree8 raw resource.
 */
package com.teltevan.forestlwp;

import com.teltevan.forestlwpfree.R;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.compressed.pvr.PVRCCZTexture;
import org.andengine.opengl.texture.compressed.pvr.PVRTexture;

final class Tree8Texture extends PVRCCZTexture
{
  /**
   * Scene consulted on every request for its wallpaper Resources and alwaysDay flag.
   */
  private ForestScene scene;

  Tree8Texture(ForestScene scene, org.andengine.opengl.texture.c textureManager, PVRTexture.PVRTextureFormat pvrTextureFormat, org.andengine.opengl.texture.compressed.pvr.a.a pixelBufferStrategy, org.andengine.opengl.texture.d textureOptions)
    throws IOException
  {
    // set before the super constructor, which already reads the stream
    this.scene = scene;
    super(textureManager, pvrTextureFormat, pixelBufferStrategy, textureOptions);
  }

  @Override
  protected final InputStream a()
  {
    // Each call opens a new stream and reads alwaysDay at that moment; false opens
    // night_tree8_4444.
    return this.scene.wallpaper.getResources().openRawResource(this.scene.alwaysDay ? R.raw.day_tree8_4444 : R.raw.night_tree8_4444);
  }
}
