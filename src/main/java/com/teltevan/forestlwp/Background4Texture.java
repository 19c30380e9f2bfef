package com.teltevan.forestlwp;

import com.teltevan.forestlwpfree.R;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.compressed.pvr.PVRCCZTexture;
import org.andengine.opengl.texture.compressed.pvr.PVRTexture;

/**
 * Picks one of four raw resources: highResTextures chooses the 2048 or 1024 file, and alwaysDay
 * chooses day or night.
 */
final class Background4Texture extends PVRCCZTexture
{
  private ForestScene activity;

  Background4Texture(ForestScene activity, org.andengine.opengl.texture.c textureOptions, PVRTexture.PVRTextureFormat pvrTextureFormat, org.andengine.opengl.texture.compressed.pvr.a.a pvrTextureFormatCodec, org.andengine.opengl.texture.d textureStateListener)
    throws IOException
  {
    // set before the super constructor, which already reads the stream
    this.activity = activity;
    super(textureOptions, pvrTextureFormat, pvrTextureFormatCodec, textureStateListener);
  }

  /**
   * Both flags are read on every call, so each opened stream follows their current values.
   */
  @Override
  protected final InputStream a()
  {
    return this.activity.highResTextures ? this.activity.wallpaper.getResources().openRawResource(this.activity.alwaysDay ? R.raw.day_bg4_2048_8888 : R.raw.night_bg4_2048_8888) : this.activity.wallpaper.getResources().openRawResource(this.activity.alwaysDay ? R.raw.day_bg4_1024_8888 : R.raw.night_bg4_1024_8888);
  }
}
