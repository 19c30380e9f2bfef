/*
 * Runs the app's start end to end and prints what it finds rather than asserting anything. A
 * non-preview WallpaperHost is made visible and given three seconds of main-looper time for
 * frames. The scene and the entity from host.service.h().i() are printed, then a swipe to the last
 * home screen and two more seconds. Last come the settings screen and the activity the manifest's
 * launcher intent names, with its dialog's text.
 */
package com.teltevan.forestlwp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.teltevan.forestlwpfree.R;

import org.andengine.entity.c_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, as the README runs it: the wallpaper attached as the picker sets it, its frames
 * on the looper clock, then its settings screen and the launcher screen from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Routes android.util.Log output to standard out, so log lines appear among the printed
		// state.
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		WallpaperHost host = new WallpaperHost(false);
		host.setVisible(true);
		// Time passes only when the main looper's clock is advanced, so posted work such as frames
		// runs within this call.
		WallpaperHost.idle(3000);
		org.andengine.engine.a_2 engine = host.service.getEngine();
		System.out.println("Engine: " + engine.getClass().getSimpleName() + ", running " + engine.isRunning()
				+ ", " + host.service.p().getLoadedTextures().size() + " textures loaded");
		print("Scene", engine.getScene());
		print("HUD", host.service.h().i());
		// With an x step of 0.5 the offsets 0, 0.5 and 1 mark three home screens, so 1 is the
		// last; -540 is half the 1080-pixel width the host attached with.
		host.engine.onOffsetsChanged(1, 0, 0.5f, 0, -540, 0);
		WallpaperHost.idle(3000);
		System.out.println("After a swipe to the last home screen, the camera shows x " + host.service.h().i + " to " + host.service.h().j);

		Activity screen = ScreensTest.settings(context);
		System.out.println(screen.getComponentName().getClassName() + " shows: " + ((TextView) screen.findViewById(R.id.freeSettingsMessage)).getText());

		// The intent comes from the manifest's launcher entry, so the activity started is
		// whichever the manifest names; building AdActivity with it expects that dialog.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Robolectric.buildActivity(AdActivity.class, launcher).setup();
		System.out.println(launcher.getComponent().getClassName() + " shows: "
				+ ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.adText)).getText());
	}

	/**
	 * Goes one level deep: each direct child's class, x and y, plus the child count and first
	 * grandchild's class for a child that has children.
	 */
	private static void print(String name, c_2 entity) {
		System.out.println(name + ": " + entity.p() + " children");
		for (int i = 0; i < entity.p(); i++) {
			c_2 child = entity.getChild(i);
			System.out.println("  " + child.getClass().getSimpleName() + " at " + child.getX() + ", " + child.k()
					+ (child.p() > 0 ? ", " + child.p() + " children, the first a " + child.getChild(0).getClass().getSimpleName() : ""));
		}
	}
}
