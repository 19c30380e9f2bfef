/*
 * Supplies the stream for the dark corners texture, always from the single dark_corners70_565 raw
 * resource reached through the shared ForestScene.
 */
package com.teltevan.forestlwp;

import com.teltevan.forestlwpfree.R;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.compressed.pvr.PVRCCZTexture;
import org.andengine.opengl.texture.compressed.pvr.PVRTexture;

final class DarkCornersTexture extends PVRCCZTexture
{
  /**
   * Scene used only for its wallpaper Resources.
   */
  private ForestScene scene;

  DarkCornersTexture(ForestScene scene, org.andengine.opengl.texture.c textureManager, PVRTexture.PVRTextureFormat pvrTextureFormat, org.andengine.opengl.texture.compressed.pvr.a.a pixelBufferStrategy, org.andengine.opengl.texture.d textureOptions)
    throws IOException
  {
    // set before the super constructor, which already reads the stream
    this.scene = scene;
    super(textureManager, pvrTextureFormat, pixelBufferStrategy, textureOptions);
  }

  @Override
  protected final InputStream a()
  {
    // Unlike the scenery textures, it reads neither alwaysDay nor highResTextures, so the same
    // resource is returned whatever those flags hold.
    return this.scene.wallpaper.getResources().openRawResource(R.raw.dark_corners70_565);
  }
}
