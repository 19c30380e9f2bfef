package com.teltevan.forestlwp;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.robolectric.Robolectric;

/** Runs ForestLiveWallpaper as Android does: created, attached through its binder, shown. */
final class WallpaperHost {

	final ForestLiveWallpaper service = Robolectric.setupService(ForestLiveWallpaper.class);
	private IWallpaperEngine wrapper;
	final WallpaperService.Engine engine;

	WallpaperHost(boolean preview) throws Exception {
		IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { IWallpaperConnection.class },
				(proxy, method, args) -> {
					if (method.getName().equals("attachEngine")) {
						wrapper = (IWallpaperEngine) args[0];
					}
					return method.getReturnType() == boolean.class ? false : null;
				});
		IWallpaperService.Stub.asInterface(service.onBind(new Intent())).attach(connection, new Binder(),
				WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 1920, new Rect(), 0,
				WallpaperManager.FLAG_SYSTEM, null);
		idle(0);
		Field field = wrapper.getClass().getDeclaredField("mEngine");
		field.setAccessible(true);
		engine = (WallpaperService.Engine) field.get(wrapper);
	}

	/**
	 * What the framework calls once the screen shows or hides the wallpaper; Robolectric's display
	 * reports its committed state as unknown, so the framework itself never finds it shown.
	 */
	void setVisible(boolean visible) {
		engine.onVisibilityChanged(visible);
		idle(0);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
