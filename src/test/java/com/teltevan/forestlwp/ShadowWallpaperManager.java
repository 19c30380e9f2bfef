package com.teltevan.forestlwp;

import android.app.WallpaperManager;
import android.util.DisplayMetrics;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's repair for Robolectric 4.18.1 at sdk 35, not project code. Robolectric's own
 * WallpaperManager shadow names android.app.wallpaper.WallpaperDescription, which sdk 35 lacks
 * (NoClassDefFoundError); robolectric.properties registers this one in its place. It answers
 * the desired wallpaper size as a launcher asks for it: two screens wide, one screen high.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

    @Implementation
    protected int getDesiredMinimumWidth() {
        return 2 * metrics().widthPixels;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
    }
}
