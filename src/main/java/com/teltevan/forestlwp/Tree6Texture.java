package com.teltevan.forestlwp;

import com.teltevan.forestlwpfree.R;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.compressed.pvr.PVRCCZTexture;
import org.andengine.opengl.texture.compressed.pvr.PVRTexture;

/**
 * Reads its data from a raw resource: day art when the scene's alwaysDay is set, night art
 * otherwise.
 */
final class Tree6Texture extends PVRCCZTexture
{
  private ForestScene activity;

  Tree6Texture(ForestScene activity, org.andengine.opengl.texture.c textureOptions, PVRTexture.PVRTextureFormat pvrTextureFormat, org.andengine.opengl.texture.compressed.pvr.a.a pvrTextureFormatCodec, org.andengine.opengl.texture.d textureStateListener)
    throws IOException
  {
    // set before the super constructor, which already reads the stream
    this.activity = activity;
    super(textureOptions, pvrTextureFormat, pvrTextureFormatCodec, textureStateListener);
  }

  /**
   * alwaysDay is read on every call, so each opened stream follows its current value.
   */
  @Override
  protected final InputStream a()
  {
    return this.activity.wallpaper.getResources().openRawResource(this.activity.alwaysDay ? R.raw.day_tree6_4444 : R.raw.night_tree6_4444);
  }
}
