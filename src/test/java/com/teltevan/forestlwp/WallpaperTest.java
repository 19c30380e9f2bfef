/*
 * Drives the wallpaper through WallpaperHost and checks its behaviour. The areas covered are
 * start-up state and stored preferences, frame pacing while shown and hidden, and camera and
 * parallax movement from swipes and sensors. The rest are layout after surface size changes, grass
 * animation, and how ForestPreferences reads and writes values. Each test builds its own host, and
 * time moves only through WallpaperHost.idle on the main looper, so every timing assertion counts
 * on that clock. Tests that need sensors add shadow sensors before building the host, so the
 * service finds them when it starts.
 */
package com.teltevan.forestlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.teltevan.forestlwp.renderer.ForestRenderer;
import com.teltevan.forestlwp.sprites.BackgroundSprite;
import com.teltevan.forestlwp.sprites.GrassSprite;
import com.teltevan.forestlwp.sprites.SpriteLayer;
import com.teltevan.forestlwp.sprites.TreeSprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.andengine.entity.c_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Starts with no sensors; tests add them before a host is built.
	 */
	private final ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));

	@Test
	public void startsTheSceneAndRecordsTheVersion() throws Exception {
		WallpaperHost host = new WallpaperHost(false);
		Map<String, ?> stored = context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getAll();
		// Every nested class of ForestPreferences names a key, so after start-up each must be
		// stored.
		for (Class<?> type : ForestPreferences.class.getDeclaredClasses()) {
			assertTrue(type.getSimpleName(), stored.containsKey(type.getSimpleName()));
		}
		assertEquals("06:00", stored.get("SunshineTime"));
		assertEquals(25, ((FrameRateEngine) host.service.getEngine()).getFramesPerSecond());

		List<org.andengine.opengl.texture.a_2> textures = host.service.p().getLoadedTextures();
		assertEquals(17, textures.size());
		for (org.andengine.opengl.texture.a_2 texture : textures) {
			String name = texture.getClass().getSimpleName();
			// Expected sizes by class-name prefix: Background 1024 by 512, Tree 256 by 512, Grass
			// 128 by 256, anything else 512 by 512, checked against b() and c() in that order.
			int[] size = name.startsWith("Background") ? new int[] { 1024, 512 } : name.startsWith("Tree") ? new int[] { 256, 512 }
					: name.startsWith("Grass") ? new int[] { 128, 256 } : new int[] { 512, 512 };
			assertEquals(name, size[0], texture.b());
			assertEquals(name, size[1], texture.c());
		}

		org.andengine.entity.b.c scene = host.service.getEngine().getScene();
		// Five children: four background sprites at indices 0 to 3, then a layer holding 20 trees
		// and 20 grass blades.
		assertEquals(5, scene.p());
		for (int i = 0; i < 4; i++) {
			assertTrue(scene.getChild(i) instanceof BackgroundSprite);
		}
		assertEquals(20, count(scene.getChild(4), TreeSprite.class));
		assertEquals(20, count(scene.getChild(4), GrassSprite.class));
		// A sprite's blend source starts at 1, so GL_DST_COLOR shows the app set it.
		assertEquals(android.opengl.GLES20.GL_DST_COLOR, ((org.andengine.entity.sprite.a_2) host.service.h().i().getChild(0)).getBlendSource());

		host.setVisible(true);
		WallpaperHost.idle(1500);
		// The frame-rate handler logs once its summed seconds reach 1, so 1500 ms shown covers at
		// least one report.
		assertTrue(ShadowLog.getLogsForTag("AndEngine").get(0).msg.startsWith("FPS: "));

		ForestPreferences preferences = new ForestPreferences(context);
		assertTrue(preferences.wasVersionLaunched(context));
		assertEquals(1, preferences.getInt("LastVersionLaunched"));
	}

	@Test
	public void previewRecordsNoVersion() throws Exception {
		// A preview still builds the full scene but stores no launched version.
		WallpaperHost host = new WallpaperHost(true);
		assertEquals(5, host.service.getEngine().getScene().p());
		assertFalse(new ForestPreferences(context).wasVersionLaunched(context));
	}

	@Test
	public void framesRunAtMostTheRateWhileShown() throws Exception {
		WallpaperHost host = new WallpaperHost(false);
		// A one-element array lets the anonymous handler count frames.
		final int[] frames = new int[1];
		host.service.getEngine().a(new org.andengine.engine.b.c() {
			@Override
			public void b(float seconds) {
				frames[0]++;
			}

			@Override
			public void a() {
			}
		});
		host.setVisible(true);
		// Reset after showing, since setVisible also idles and may already have run a frame.
		frames[0] = 0;
		WallpaperHost.idle(2000);
		// At 25 frames a second, 2000 ms allows at most 50 frames; 45 leaves room for scheduling
		// slack.
		assertTrue(frames[0] + " frames", frames[0] >= 45 && frames[0] <= 50);

		host.setVisible(false);
		frames[0] = 0;
		WallpaperHost.idle(1000);
		// While hidden the engine runs no frames at all.
		assertEquals(0, frames[0]);
		host.setVisible(true);
		WallpaperHost.idle(1000);
		assertTrue(frames[0] >= 20);
	}

	@Test
	public void swipeMovesTheCameraAndTheSkyByItsParallax() throws Exception {
		WallpaperHost host = new WallpaperHost(false);
		ForestRenderer camera = (ForestRenderer) host.service.h();
		host.setVisible(true);
		// A pixel offset of -400 should bring the smoothed f() value to 400 once five seconds have
		// passed.
		host.engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -400, 0);
		WallpaperHost.idle(5000);
		float medium = camera.f();
		// The smoothed offset reaches the swipe's target, not a pixel short.
		assertEquals(400, medium, 1f);
		float[] factors = { 0.2f, 0.3f, 0.43f, 0.9f };
		org.andengine.entity.b.c scene = host.service.getEngine().getScene();
		for (int i = 0; i < 4; i++) {
			// On screen a layer moves by its factor of the camera's move.
			assertEquals(medium * factors[i], medium - scene.getChild(i).getX(), 0.01f);
		}

		// As the settings screen's Use sensors switch writes it.
		new ForestPreferences(context).setValue(ForestPreferences.TransitionSpeed.high);
		WallpaperHost.idle(100);
		// The high speed scales the move by 1.5: 400 becomes about 600, within 2.
		assertEquals(medium * 1.5f, camera.f(), 2f);
	}

	@Test
	public void sensorsMoveTheSceneFollowTheTypeAndStopWhileHidden() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		sensors.addSensor(accelerometer);
		sensors.addSensor(magnetic);
		WallpaperHost host = new WallpaperHost(false);
		ForestRenderer camera = (ForestRenderer) host.service.h();
		host.setVisible(true);
		// Showing the wallpaper registers exactly one listener for both sensors.
		assertEquals(1, sensors.getListeners().size());

		// Lying flat, magnetic north to the right: a heading of 270 degrees.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.81f }).build(), accelerometer);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] { 30, 0, -40 }).build(), magnetic);
		WallpaperHost.idle(3000);
		assertTrue("camera at " + camera.f(), camera.f() < -50);

		ForestPreferences settings = new ForestPreferences(context);
		settings.setValue(ForestPreferences.SensorType.accelerometer);
		// Switching to the accelerometer recentres within 40 ms.
		WallpaperHost.idle(40);
		assertEquals(0, camera.f(), 0.5f);
		// Magnitude about 9.81 with gravity tilted about 30 degrees toward x, since atan(4.9 /
		// 8.5) is near 30.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 4.9f, 0, 8.5f }).build(), accelerometer);
		WallpaperHost.idle(3000);
		assertTrue("camera at " + camera.f(), camera.f() > 50);

		// Hiding unregisters the listener and showing registers it again.
		host.setVisible(false);
		assertTrue(sensors.getListeners().isEmpty());
		host.setVisible(true);
		assertEquals(1, sensors.getListeners().size());

		// With no sensor type the listener goes and the scene recentres.
		settings.setValue(ForestPreferences.SensorType.none);
		WallpaperHost.idle(40);
		assertTrue(sensors.getListeners().isEmpty());
		assertEquals(0, camera.f(), 0.5f);
	}

	@Test
	public void rotationRepositionsTreesAndGrass() throws Exception {
		WallpaperHost host = new WallpaperHost(false);
		c_2 layer = host.service.getEngine().getScene().getChild(4);
		host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 1080, 1920);
		List<Float> portrait = positions(layer);
		host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 1920, 1080);
		// Every x and every y of the layer's children must change between portrait and landscape.
		assertAllMoved(portrait, positions(layer));
		// Only the height changes, as when the system bars appear: they move too.
		List<Float> landscape = positions(layer);
		host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 1920, 1000);
		assertAllMoved(landscape, positions(layer));
	}

	/**
	 * Pairs entries by index; both lists come from positions on the same layer, so they have the
	 * same length.
	 */
	private static void assertAllMoved(List<Float> before, List<Float> after) {
		for (int i = 0; i < after.size(); i++) {
			assertNotEquals(before.get(i), after.get(i));
		}
	}

	@Test
	public void grassKeepsSwaying() throws Exception {
		WallpaperHost host = new WallpaperHost(false);
		SpriteLayer layer = (SpriteLayer) host.service.getEngine().getScene().getChild(4);
		host.setVisible(true);
		// Twelve seconds outlasts many sway cycles, so each blade must have chained a new rotation
		// modifier and still have exactly one.
		WallpaperHost.idle(12000);
		for (int i = 0; i < layer.p(); i++) {
			if (layer.getEntity(i) instanceof GrassSprite) {
				GrassSprite blade = (GrassSprite) layer.getEntity(i);
				assertEquals(1, blade.getModifierCount());
				// Each blade rotates about half its scaled width.
				assertEquals(blade.w() * 0.5f, blade.getRotationCenterX(), 0.01f);
				float rotation = blade.l();
				WallpaperHost.idle(500);
				assertNotEquals(rotation, blade.l(), 0.001f);
			}
		}
	}

	@Test
	public void defaultSensorTypeFollowsTheHardware() {
		// No sensors gives none, an accelerometer alone gives accelerometer, and adding a magnetic
		// sensor gives compass.
		assertEquals(ForestPreferences.SensorType.none, ForestPreferences.detectSensorType(context));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		assertEquals(ForestPreferences.SensorType.accelerometer, ForestPreferences.detectSensorType(context));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		assertEquals(ForestPreferences.SensorType.compass, ForestPreferences.detectSensorType(context));
	}

	@Test
	public void preferencesReadUnsetOrUnknownValuesAsMissing() {
		ForestPreferences preferences = new ForestPreferences(context);
		// An unset int reads as -1, so no version counts as launched.
		assertEquals(-1, preferences.getInt("LastVersionLaunched"));
		assertFalse(preferences.wasVersionLaunched(context));
		preferences.setString("FrameRate", "frames_60");
		// A stored name that matches no FrameRate constant reads as null.
		assertEquals(null, preferences.getValue(ForestPreferences.FrameRate.class));
		// An older version launched before this one: not launched yet.
		preferences.setInt("LastVersionLaunched", 0);
		assertFalse(preferences.wasVersionLaunched(context));
		// Saving stores the current version, which then counts as launched.
		preferences.saveLaunchVersion(context);
		assertTrue(preferences.wasVersionLaunched(context));
	}

	private static int count(c_2 layer, Class<?> type) {
		int found = 0;
		for (int i = 0; i < layer.p(); i++) {
			found += type.isInstance(layer.getChild(i)) ? 1 : 0;
		}
		return found;
	}

	/**
	 * Flattens the children's coordinates: child i's x sits at index 2i and its y at 2i + 1.
	 */
	private static List<Float> positions(c_2 layer) {
		List<Float> positions = new ArrayList<Float>();
		for (int i = 0; i < layer.p(); i++) {
			positions.add(layer.getChild(i).getX());
			positions.add(layer.getChild(i).k());
		}
		return positions;
	}
}
