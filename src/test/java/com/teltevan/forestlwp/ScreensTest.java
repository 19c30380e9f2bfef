/*
 * Robolectric tests that open the free settings screen the way the wallpaper picker does, and the
 * launcher's ad screen the way the home screen does, then click their controls and check the
 * intents, dialogs and stored preferences that result. Each settings test builds its own activity
 * through settings(context), which first finds the settings activity named in the wallpaper
 * service's metadata. assertOpensStorePage reads the next started intent, and find walks a view
 * tree collecting views of one type. The sensor test reads back what the screen wrote through new
 * ForestPreferences objects, which use the same preferences file.
 */
package com.teltevan.forestlwp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevan.forestlwp.ForestPreferences.SensorType;
import com.teltevan.forestlwp.ForestPreferences.TransitionSpeed;
import com.teltevan.forestlwpfree.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The settings screen and the launcher screen, opened as the system opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Shared by all the helpers and tests; every ForestPreferences built on it reads and writes
	 * the same preferences file.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** FreeSettings as the wallpaper picker opens it: the settings activity named by the service. */
	static FreeSettings settings(Context context) throws Exception {
		PackageManager pm = context.getPackageManager();
		// Looks up the wallpaper services of this package; get(0) below takes the first match and
		// throws if there is none.
		Intent service = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
		// WallpaperInfo reads the service's wallpaper metadata, which is where the settings
		// activity is named.
		WallpaperInfo info = new WallpaperInfo(context,
				pm.queryIntentServices(service, PackageManager.GET_META_DATA).get(0));
		Intent intent = new Intent().setClassName(info.getPackageName(), info.getSettingsActivity());
		// Fails if the metadata names any activity other than FreeSettings, rather than quietly
		// building the wrong screen.
		assertEquals(FreeSettings.class.getName(), pm.resolveActivity(intent, 0).activityInfo.name);
		// setup() takes the activity through create, start and resume, so its views exist before
		// the tests click them.
		return Robolectric.buildActivity(FreeSettings.class, intent).setup().get();
	}

	/**
	 * Takes the next started intent off the queue, so each call needs its own start; if nothing
	 * was started, reading its action fails.
	 */
	private static void assertOpensStorePage(Activity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The same store page that FullVersionClickListener opens.
		assertEquals(Uri.parse("market://details?id=com.teltevan.forestlwp"), started.getData());
	}

	/**
	 * Depth first, with each view before its children, so views come out in layout order; the
	 * given list is filled and returned.
	 */
	private static <V extends View> List<V> find(View view, Class<V> type, List<V> into) {
		if (type.isInstance(view)) into.add(type.cast(view));
		if (view instanceof ViewGroup group)
			for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), type, into);
		return into;
	}

	@Test
	public void messageJoinsItsFourStrings() throws Exception {
		FreeSettings a = settings(context);
		// The four strings must be joined in this order with nothing between them.
		assertEquals(a.getString(R.string.free_settings_message1) + a.getString(R.string.full_service_name)
				+ a.getString(R.string.free_settings_message2) + a.getString(R.string.free_settings_message3),
				((TextView) a.findViewById(R.id.freeSettingsMessage)).getText().toString());
	}

	@Test
	public void fullVersionButtonOpensStorePage() throws Exception {
		FreeSettings a = settings(context);
		a.findViewById(R.id.freeSettingsButtonFull).performClick();
		assertOpensStorePage(a);
	}

	@Test
	public void aboutDialogShowsTextsAndLogosAndClosesOnTap() throws Exception {
		FreeSettings a = settings(context);
		a.findViewById(R.id.freeSettingsButtonAbout).performClick();
		// The latest dialog is the one the about button just opened.
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		View content = about.findViewById(R.id.about_linear_view);
		List<String> texts = new ArrayList<>();
		for (TextView tv : find(content, TextView.class, new ArrayList<>())) texts.add(tv.getText().toString());
		// Exactly three texts in layout order; the first joins the service name with the
		// created-by line.
		assertEquals(List.of(a.getString(R.string.service_name) + a.getString(R.string.about_dialog_created_by),
				a.getString(R.string.about_dialog_andengine), a.getString(R.string.about_dialog_touch_to_continue)), texts);
		List<ImageView> logos = find(content, ImageView.class, new ArrayList<>());
		assertEquals(2, logos.size());
		for (ImageView logo : logos) assertNotNull(logo.getDrawable());
		// Tapping anywhere on the content must dismiss the dialog.
		content.performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void closeButtonFinishes() throws Exception {
		FreeSettings a = settings(context);
		a.findViewById(R.id.freeSettingsButtonClose).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void calibrateButtonShowsCalibrationDialog() throws Exception {
		FreeSettings a = settings(context);
		a.findViewById(R.id.freeSettingsCalibrationButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(a.getString(R.string.calibration_title), shadowOf((AlertDialog) dialog).getTitle().toString());
	}

	@Test
	public void useSensorsFollowsAndStoresSensorType() throws Exception {
		// Gives the shadow sensor manager an accelerometer before any settings screen is built.
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Starts with sensors off, so the box must come up unchecked.
		new ForestPreferences(context).setValue(SensorType.none);
		CheckBox box = settings(context).findViewById(R.id.freeSettingsUseSensors);
		assertFalse(box.isChecked());
		box.performClick();
		assertEquals(SensorType.accelerometer, new ForestPreferences(context).getValue(SensorType.class));
		// Turning sensors on also sets the transition speed to medium; turning them off below sets
		// it to high.
		assertEquals(TransitionSpeed.medium, new ForestPreferences(context).getValue(TransitionSpeed.class));
		// A new screen is built to check that the box follows the stored value, not only its own
		// click.
		box = settings(context).findViewById(R.id.freeSettingsUseSensors);
		assertTrue(box.isChecked());
		box.performClick();
		assertEquals(SensorType.none, new ForestPreferences(context).getValue(SensorType.class));
		assertEquals(TransitionSpeed.high, new ForestPreferences(context).getValue(TransitionSpeed.class));
	}

	@Test
	public void launcherShowsAdThatOpensStorePageAndCloses() {
		// The package's launch intent must lead to AdActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.teltevan.forestlwpfree");
		assertEquals(AdActivity.class.getName(), launch.getComponent().getClassName());
		AdActivity a = Robolectric.buildActivity(AdActivity.class, launch).setup().get();
		AlertDialog ad = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		View adView = shadowOf(ad).getView();
		// The dialog's own view must be the ad text itself.
		assertSame(adView, ad.findViewById(R.id.adText));
		adView.performClick();
		assertOpensStorePage(a);
		// Opening the store page must leave the launcher screen open.
		assertFalse(a.isFinishing());
		View close = ad.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(a.getString(R.string.launch_activity_close), ((TextView) close).getText().toString());
		close.performClick();
		shadowOf(Looper.getMainLooper()).idle(); // the dialog posts its button clicks
		assertTrue(a.isFinishing());
	}
}
