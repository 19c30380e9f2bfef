/*
 * Builds and maintains the forest wallpaper scene. At construction it reads the display settings
 * from preferences, then loadTextures fills texture regions from PVR files and assets, and
 * populateScene places the background, tree, grass, light-ray and dark-corner sprites that use
 * those regions. Every atlas created is recorded in textureAtlases so that reloadScene can process
 * them all and rebuild. Preference changes arrive through onPreferenceChanged, which either
 * rebuilds everything, swaps only the dark corners or light rays, or rechecks the day mode.
 * onResize moves the existing trees and grass to new random spots without recreating them, and
 * static helpers cover angles, random picks, byte streams and spaced random points.
 */
package com.teltevan.forestlwp;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.text.format.Time;

import com.teltevan.forestlwp.libraries.preferences.BasePreferences;
import com.teltevan.forestlwp.libraries.preferences.PreferencesListener;
import com.teltevan.forestlwp.libraries.textures.TextureRegionLoader;
import com.teltevan.forestlwp.sprites.BackgroundSprite;
import com.teltevan.forestlwp.renderer.ForestRenderer;
import com.teltevan.forestlwp.sprites.ForestEntity;
import com.teltevan.forestlwp.sprites.GrassSprite;
import com.teltevan.forestlwp.sprites.LightRay;
import com.teltevan.forestlwp.sprites.LightRaySegment;
import com.teltevan.forestlwp.sprites.SpriteLayer;
import com.teltevan.forestlwp.sprites.TreeSprite;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.andengine.entity.c_2;
import org.andengine.opengl.texture.a.b;
import org.andengine.opengl.texture.atlas.bitmap.a;
import org.andengine.opengl.texture.compressed.pvr.PVRTexture;

/**
 * Of the three implemented interfaces, the callbacks here are onResize, onPreferenceChanged and
 * the overridden b(float, float) easing method further down.
 */
public final class ForestScene implements FrameRateEngine.ResizeListener, PreferencesListener, org.andengine.util.d.a.e {
	/**
	 * Host wallpaper; every texture atlas and sprite constructor in this class takes objects
	 * obtained from it.
	 */
	final ForestLiveWallpaper wallpaper;
	/**
	 * Every atlas created by the load methods, in load order. reloadScene walks and clears it, and
	 * the dark-corner and light atlases are also removed from it one at a time when toggled.
	 */
	private final ArrayList<org.andengine.opengl.texture.a_2> textureAtlases;

	/**
	 * Picks a draw scale of 1 or 2 for background layers 3 and 4 in populateScene; a change
	 * triggers a full reloadScene.
	 */
	boolean highResTextures;

	/** Trees **/
	private boolean showTrees;
	/**
	 * Supplies the tree count and the minimum spacing passed to randomSpacedPoints.
	 */
	private ForestPreferences.TreeDensity treeDensity;
	private b treeTexture1;
	private b treeTexture2;
	private b treeTexture3;
	private b treeTexture4;
	private b treeTexture5;
	private b treeTexture6;
	private b treeTexture7;
	private b treeTexture8;
	/**
	 * Built only when showTrees is true. pickRandom draws from it, and onResize uses it to tell
	 * tree sprites apart from other entities in treeLayer.
	 */
	private b[] treeTextures;

	/** Grass **/
	private boolean showGrass;
	private ForestPreferences.GrassDensity grassDensity;
	private b grassTexture1;
	private b grassTexture2;
	private b grassTexture3;
	private b grassTexture4;
	/**
	 * Built only when both showTrees and showGrass are true, for the same two uses as
	 * treeTextures.
	 */
	private b[] grassTextures;

	/** Backgrounds **/
	private b backgroundTexture1;
	private b backgroundTexture2;
	private b backgroundTexture3;
	private b backgroundTexture4;

	/** Dark Corners **/
	private boolean showDarkCorners;
	private b darkCornerTexture;
	/**
	 * Kept, together with its atlas, so the dark-corner toggle can detach them without reloading
	 * the scene.
	 */
	private org.andengine.entity.sprite.a_2 darkCornerSprite;
	private org.andengine.opengl.texture.a_2 darkCornerAtlas;

	/** Sun Rays **/
	private boolean showSunRays;
	private b lightTexture1;
	private b lightTexture2;
	private b lightTexture3;
	/**
	 * Rays currently placed in treeLayer, so refreshLightRays can detach exactly those.
	 */
	private final ArrayList<ForestEntity> lightRays = new ArrayList<ForestEntity>();
	private a lightAtlas;

	/** Day and Night **/
	private ForestPreferences.DayAndNightMode dayNightMode;
	/**
	 * Only hour and minute are set, parsed from preference strings of the form hour:minute.
	 */
	private Time sunshineTime;
	private Time sunsetTime;
	/**
	 * Set to true by updateDayNightState in always_day mode, and required by both
	 * loadLightTextures and addLightRays before any ray is created.
	 */
	boolean alwaysDay;

	/**
	 * Scene and camera are stored by populateScene and reused by reloadScene, onResize and the
	 * toggles.
	 */
	private org.andengine.entity.b.c scene;
	private ForestRenderer camera;
	/**
	 * Holds the trees, grass and light rays together, added to the scene after the four
	 * backgrounds.
	 */
	private SpriteLayer treeLayer;




	/* LOADING */

	public ForestScene(ForestLiveWallpaper wall, ForestPreferences prefs) {
		wallpaper = wall;
		textureAtlases = new ArrayList<org.andengine.opengl.texture.a_2>();

		highResTextures = prefs.getValue(ForestPreferences.HighResolutionTextures.class).isEnabled();

		showTrees = prefs.getValue(ForestPreferences.ShowTrees.class).isEnabled();
		treeDensity = prefs.getValue(ForestPreferences.TreeDensity.class);

		showGrass = prefs.getValue(ForestPreferences.ShowGrass.class).isEnabled();
		grassDensity = prefs.getValue(ForestPreferences.GrassDensity.class);

		showDarkCorners = prefs.getValue(ForestPreferences.ShowDarkCorners.class).isEnabled();

		showSunRays = prefs.getValue(ForestPreferences.ShowSunRays.class).isEnabled();
		dayNightMode = prefs.getValue(ForestPreferences.DayAndNightMode.class);

		// The value must have integers on both sides of a colon: "6:30" gives hour 6 and minute
		// 30. Anything else makes split or parseInt throw and construction fails.
		String sunshine = prefs.getString("SunshineTime");
		sunshineTime = new Time();
		String[] array = sunshine.split(":");
		sunshineTime.hour = Integer.parseInt(array[0]);
		sunshineTime.minute = Integer.parseInt(array[1]);

		String sunset = prefs.getString("SunsetTime");
		sunsetTime = new Time();
		String[] arr = sunset.split(":");
		sunsetTime.hour = Integer.parseInt(arr[0]);
		sunsetTime.minute = Integer.parseInt(arr[1]);

		// Passing true only sets alwaysDay without reloading, because no textures or scene exist
		// yet; it runs before loadTextures, which reads alwaysDay.
		updateDayNightState(true);

		// add self as preference change listener
		prefs.addListener(this);
	}

	/**
	 * Each atlas follows the same steps: construct, call g(), wrap the whole atlas in a region,
	 * then record it. An IOException or IllegalArgumentException is printed and skips only the
	 * rest of its group, so later groups still load.
	 */
	public void loadTextures() {
		// background texture loading

		// create atlas here, so it can be destroyed on reload
		try {
			// The rearmost layer is the only background loaded as RGB_565; layers 2 to 4 use
			// RGBA_8888 and keep an alpha channel.
			org.andengine.opengl.texture.a_2 background1Atlas = new Background1Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGB_565, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
			background1Atlas.g();
			backgroundTexture1 = createTextureRegion(background1Atlas);
			textureAtlases.add(background1Atlas);

			org.andengine.opengl.texture.a_2 background2Atlas = new Background2Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_8888, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
			background2Atlas.g();
			backgroundTexture2 = createTextureRegion(background2Atlas);
			textureAtlases.add(background2Atlas);

			org.andengine.opengl.texture.a_2 background3Atlas = new Background3Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_8888, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
			background3Atlas.g();
			backgroundTexture3 = createTextureRegion(background3Atlas);
			textureAtlases.add(background3Atlas);

			org.andengine.opengl.texture.a_2 background4Atlas = new Background4Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_8888, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
			background4Atlas.g();
			backgroundTexture4 = createTextureRegion(background4Atlas);
			textureAtlases.add(background4Atlas);
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		// tree texture loading
		if (showTrees) {
			try {
				// All eight tree atlases use RGBA_4444.
				org.andengine.opengl.texture.a_2 tree1Atlas = new Tree1Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
				tree1Atlas.g();
				treeTexture1 = createTextureRegion(tree1Atlas);
				textureAtlases.add(tree1Atlas);

				org.andengine.opengl.texture.a_2 tree2Atlas = new Tree2Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
				tree2Atlas.g();
				treeTexture2 = createTextureRegion(tree2Atlas);
				textureAtlases.add(tree2Atlas);

				org.andengine.opengl.texture.a_2 tree3Atlas = new Tree3Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
				tree3Atlas.g();
				treeTexture3 = createTextureRegion(tree3Atlas);
				textureAtlases.add(tree3Atlas);

				org.andengine.opengl.texture.a_2 tree4Atlas = new Tree4Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
				tree4Atlas.g();
				treeTexture4 = createTextureRegion(tree4Atlas);
				textureAtlases.add(tree4Atlas);

				org.andengine.opengl.texture.a_2 tree5Atlas = new Tree5Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
				tree5Atlas.g();
				treeTexture5 = createTextureRegion(tree5Atlas);
				textureAtlases.add(tree5Atlas);

				org.andengine.opengl.texture.a_2 tree6Atlas = new Tree6Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
				tree6Atlas.g();
				treeTexture6 = createTextureRegion(tree6Atlas);
				textureAtlases.add(tree6Atlas);

				org.andengine.opengl.texture.a_2 tree7Atlas = new Tree7Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
				tree7Atlas.g();
				treeTexture7 = createTextureRegion(tree7Atlas);
				textureAtlases.add(tree7Atlas);

				org.andengine.opengl.texture.a_2 tree8Atlas = new Tree8Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_4444, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
				tree8Atlas.g();
				treeTexture8 = createTextureRegion(tree8Atlas);
				textureAtlases.add(tree8Atlas);
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			treeTextures = new b[] {
					treeTexture1, treeTexture2, treeTexture3, treeTexture4, treeTexture5,
					treeTexture6, treeTexture7, treeTexture8
			};

			// grass should only be loaded if trees are also enabled
			if (showGrass) {
				// grass texture loading
				try {
					org.andengine.opengl.texture.a_2 grass1Atlas = new Grass1Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_8888, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
					grass1Atlas.g();
					grassTexture1 = createTextureRegion(grass1Atlas);
					textureAtlases.add(grass1Atlas);

					org.andengine.opengl.texture.a_2 grass2Atlas = new Grass2Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_8888, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
					grass2Atlas.g();
					grassTexture2 = createTextureRegion(grass2Atlas);
					textureAtlases.add(grass2Atlas);

					org.andengine.opengl.texture.a_2 grass3Atlas = new Grass3Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_8888, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
					grass3Atlas.g();
					grassTexture3 = createTextureRegion(grass3Atlas);
					textureAtlases.add(grass3Atlas);

					org.andengine.opengl.texture.a_2 grass4Atlas = new Grass4Texture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGBA_8888, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
					grass4Atlas.g();
					grassTexture4 = createTextureRegion(grass4Atlas);
					textureAtlases.add(grass4Atlas);
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (IOException e) {
					e.printStackTrace();
				}

				grassTextures = new b[] {
						grassTexture1, grassTexture2, grassTexture3, grassTexture4
				};
			}
		}

		// Dark corners and light rays load whatever showTrees is, because each method checks its
		// own flags.
		loadDarkCornerTexture();

		loadLightTextures();
	}

	/**
	 * Also called by itself from onPreferenceChanged to re-add the corners after a toggle; it does
	 * nothing while showDarkCorners is false.
	 */
	private void loadDarkCornerTexture() {
		if (showDarkCorners) {
			// dark corner texture loading
			try {
				darkCornerAtlas = new DarkCornersTexture(this, wallpaper.p(), PVRTexture.PVRTextureFormat.RGB_565, new org.andengine.opengl.texture.compressed.pvr.a.a(), org.andengine.opengl.texture.d.a);
				darkCornerAtlas.g();
				darkCornerTexture = createTextureRegion(darkCornerAtlas);
				textureAtlases.add(darkCornerAtlas);
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void loadLightTextures() {
		// Both the preference and alwaysDay must be true; otherwise no atlas is created here.
		if (showSunRays && alwaysDay) {
			// create atlas here, so it can be destroyed on reload
			lightAtlas = new a(wallpaper.p(), org.andengine.opengl.texture.d.b);

			// All three regions come from the single lightAtlas, which is the only atlas
			// refreshLightRays takes out of textureAtlases.
			lightTexture1 = TextureRegionLoader.loadFromAsset(lightAtlas, wallpaper, "gfx/light1.png", 0);
			lightTexture2 = TextureRegionLoader.loadFromAsset(lightAtlas, wallpaper, "gfx/light2.png", 310);
			lightTexture3 = TextureRegionLoader.loadFromAsset(lightAtlas, wallpaper, "gfx/light3.png", 610);

			wallpaper.l().g().a(lightAtlas);

			textureAtlases.add(lightAtlas);
		}
	}

	/**
	 * Rechecks the day mode on each resume. A reload happens only if the mode is always_day and
	 * alwaysDay was still false.
	 */
	public void onResume() {
		updateDayNightState(false);
	}

	/**
	 * Requires loadTextures to have run first, because every sprite reads a texture field it sets.
	 */
	public void populateScene(org.andengine.entity.b.c scene, ForestRenderer camera) {
		this.scene = scene;
		this.camera = camera;

		// Positions are authored for a height of 1127. A desired minimum height of 2254 gives a
		// factor of 2, so the offset 748 becomes 1496.
		final float scaleFactor = wallpaper.getWallpaperDesiredMinimumHeight() / 1127f;

		// create and position the sprites and put them into the scene
		BackgroundSprite sky1 = new BackgroundSprite(0, 0.2f, backgroundTexture1, wallpaper.o());
		// The first argument is each layer's authored offset multiplied by scaleFactor. The second
		// differs per layer: 0.2, 0.3, 0.43 and 0.9.
		BackgroundSprite sky2 = new BackgroundSprite(748 * scaleFactor, 0.3f, backgroundTexture2, wallpaper.o());
		BackgroundSprite sky3 = new BackgroundSprite(844 * scaleFactor, 0.43f, backgroundTexture3, wallpaper.o());
		BackgroundSprite sky4 = new BackgroundSprite(903 * scaleFactor, 0.9f, backgroundTexture4, wallpaper.o());

		sky1.c(0, 0);
		sky2.c(0, 0);
		sky3.c(0, 0);
		sky4.c(0, 0);

		// low resolution textures are drawn at double scale
		final float textureScale = highResTextures ? 1 : 2;

		// Layers 1 and 2 always use factor 2, and only layers 3 and 4 follow textureScale. At
		// scaleFactor 1 with low-resolution textures all four get 2; with high resolution, layers
		// 3 and 4 get 1.
		sky1.j(scaleFactor * 2);
		sky2.j(scaleFactor * 2);
		sky3.j(scaleFactor * textureScale);
		sky4.j(textureScale * scaleFactor);

		this.scene.a(sky1);
		this.scene.a(sky2);
		this.scene.a(sky3);
		this.scene.a(sky4);

		// put trees, grass and light rays into a custom layer (on top)
		treeLayer = new SpriteLayer();

		// With showTrees false no grass is placed even if showGrass is true, which matches
		// loadTextures leaving the grass regions unloaded.
		if (showTrees) {
			addTrees();

			if (showGrass) {
				addGrass();
			}
		}

		this.scene.a(treeLayer);

		addDarkCornerSprite();

		// Rays are placed into treeLayer after the trees and grass.
		addLightRays();
	}

	/**
	 * Does nothing unless showDarkCorners is true. It is also called alone after a toggle, reusing
	 * the stored camera.
	 */
	private void addDarkCornerSprite() {
		if (showDarkCorners) {
			// put the dark corners into a HUD overlay
			org.andengine.engine.a.a.a hud = new org.andengine.engine.a.a.a();

			darkCornerSprite = new org.andengine.entity.sprite.a_2(
					camera.f(), camera.g(), darkCornerTexture, wallpaper.o(), (byte) 0
			);
			darkCornerSprite.a(GLES20.GL_DST_COLOR);
			hud.a(darkCornerSprite);
			camera.a(hud);
		}
	}

	/**
	 * Four rays are built the same way, each with a hand-picked length and X and Y position in
	 * 1127-height units multiplied by scaleFactor. layOutSegments is called only after those
	 * values are set, and each ray is recorded in lightRays for later removal.
	 */
	private void addLightRays() {
		if (showSunRays && alwaysDay) {
			final float scaleFactor = wallpaper.getWallpaperDesiredMinimumHeight() / 1127f;

			// magic numbers ;P
			// 200/1280 = 0.15625. If wallpaper.h().d() returns 1280, raysW is 200.
			final float raysWidthRatio = 200f / 1280f;
			final float raysW = raysWidthRatio * wallpaper.h().d();

			// first ray
			final LightRay light1 = createLightRay(raysW);
			light1.setLength(1300 * scaleFactor);
			light1.setX(491 * scaleFactor);
			light1.setY(524 * scaleFactor);
			light1.f(40f);
			light1.layOutSegments();

			treeLayer.a(light1);
			lightRays.add(light1);

			// ray 2
			final LightRay light2 = createLightRay(raysW);
			light2.setLength(1200 * scaleFactor);
			light2.setX(858 * scaleFactor);
			light2.setY(563 * scaleFactor);
			light2.f(21f);
			light2.layOutSegments();

			treeLayer.a(light2);
			lightRays.add(light2);

			// ray 3
			final LightRay light3 = createLightRay(raysW);
			light3.setLength(1150 * scaleFactor);
			light3.setX(1134 * scaleFactor);
			light3.setY(547 * scaleFactor);
			light3.f(6f);
			light3.layOutSegments();

			treeLayer.a(light3);
			lightRays.add(light3);

			// ray 4
			final LightRay light4 = createLightRay(raysW);
			light4.setLength(1100 * scaleFactor);
			light4.setX(1473 * scaleFactor);
			light4.setY(scaleFactor * 527);
			light4.f(-11f);
			light4.layOutSegments();

			treeLayer.a(light4);
			lightRays.add(light4);
		}
	}

	/**
	 * Each call makes three fresh segments that share the three light regions, so every ray has
	 * its own sprites. Each segment gets its own random boolean.
	 */
	private LightRay createLightRay(float width) {
		final Random random = new Random();

		final LightRaySegment top = new LightRaySegment(width, lightTexture1, wallpaper.o());
		final LightRaySegment middle = new LightRaySegment(width, lightTexture2, wallpaper.o());
		final LightRaySegment bottom = new LightRaySegment(width, lightTexture3, wallpaper.o());

		top.a(random.nextBoolean());
		middle.a(random.nextBoolean());
		bottom.a(random.nextBoolean());

		// random value between 1.8 and 2.4
		float alphaMiddle = 2.1f;
		float alphaSpread = 0.3f;
		float alphaVar = new Random().nextFloat() * alphaSpread * 2f;
		// A nextFloat of 0.5 gives alphaVar 0.3 and lightAlpha 2.1, and 0 gives 1.8. Results
		// approach 2.4 but never reach it, because nextFloat stays below 1.
		float lightAlpha = alphaMiddle + alphaVar - alphaSpread;

		return new LightRay(width, lightAlpha, top, middle, bottom);
	}

	/**
	 * Scatters treeCount trees across the camera span from camera.i to camera.j, with the
	 * density's shade factor as the minimum spacing in the unit square.
	 */
	private void addTrees() {
		final float edgeX = camera.i;
		final float widthX = camera.j - edgeX;

		int treeCount = treeDensity.getTreeCount();

		ArrayList<PointF> treePositions = randomSpacedPoints(treeCount, treeDensity.getShadeFactor());

		for (int i = 0; i < treeCount; i++) {
			// choose random tree texture
			final b randomTexture = pickRandom(treeTextures);

			// The unit x maps linearly onto the span: x 0.25 with edgeX -100 and widthX 800 gives
			// 100.
			final float x = treePositions.get(i).x;
			final float y = treePositions.get(i).y;

			final Random random = new Random();

			final float horizon = 0.365f * camera.a;
			final float foreRatio = 2.8f;

			// The unit y maps from the horizon line at 0.365 of camera.a by up to 2.8 times
			// camera.a. For camera.a 1000 and y 0.5 this gives 365 + 1400 = 1765.
			final float lastY = y * (camera.a * foreRatio) + horizon;

			// create tree sprite
			final TreeSprite tree = new TreeSprite(x * widthX + edgeX, lastY, randomTexture, wallpaper.o());

			// The ratio of 1.05 times wallpaper.h().d() to tree.b(): 1280 and 672 give 1344 / 672
			// = 2.0.
			final float scale = (wallpaper.h().d() * 1.05f) / tree.b();

			tree.c(tree.m(), tree.x());
			tree.c(wallpaper.h().d() * 1.05f);
			tree.a(scale * tree.a());

			// Random value in [-2, 2), narrower than the [-15, 15) used for grass.
			tree.f(random.nextFloat() * 4f - 2f);
			tree.a(random.nextBoolean());

			// add tree sprite into scene
			treeLayer.a(tree);
		}
	}

	/**
	 * Same placement as addTrees, but with the grass density's sway amount as the spacing and a
	 * horizon at 0.35 instead of 0.365.
	 */
	private void addGrass() {
		final float edgeX = camera.i;
		final float widthX = camera.j - edgeX;

		int grassCount = grassDensity.getBladeCount();

		ArrayList<PointF> grassPositions = randomSpacedPoints(grassCount, grassDensity.getSwayAmount());

		for (int i = 0; i < grassCount; i++) {
			// choose random grass texture
			final b randomTexture = pickRandom(grassTextures);

			final float x = grassPositions.get(i).x;
			final float y = grassPositions.get(i).y;

			final Random random = new Random();

			final float horizon = 0.35f * camera.a;
			final float foreRatio = 2.8f;

			final float lastY = y * (camera.a * foreRatio) + horizon;

			// create grass sprite
			final GrassSprite grass = new GrassSprite(x * widthX + edgeX, lastY, randomTexture, wallpaper.o());

			// Measured against 800: a wallpaper.h().d() of 1600 gives 2.
			final float scale = wallpaper.h().d() / 800f;

			grass.c(grass.m(), 0f);
			grass.a(grass.a() * scale);
			grass.c(scale * grass.b());

			grass.f(random.nextFloat() * 30f - 15f);
			grass.a(random.nextBoolean());

			// Each blade gets its own PlacementCallback and sway modifier before it joins
			// treeLayer.
			grass.setInitializer(new PlacementCallback());

			this.addSwayModifier(grass);

			// add grass sprite into scene
			treeLayer.a(grass);
		}
	}

	/**
	 * Starts one sway step from the sprite's current l() value to newRotation, with an
	 * ActivityCallback bound to this scene.
	 */
	void addSwayModifier(c_2 sprite) {
		final Random random = new Random();

		// randomly sway left or right by 3 to 7 degrees
		final float swayPower = random.nextFloat() * 4f + 3f;
		final float swayDegrees = (random.nextBoolean() ? 1 : -1) * swayPower;

		final float swayRotation = sprite.l() + swayDegrees;

		// pull the rotation back once it leaves the range of -15 to 15 degrees
		final float moveBack = 5f;
		// l() 12 plus 5 gives 17, which is above 15, so the target becomes 12. l() -12 minus 6
		// gives -18, which is pulled back to -13.
		final float newRotation = (swayRotation > 15f)
				? swayRotation - moveBack
				: (swayRotation < -15f)
				? swayRotation + moveBack
				: swayRotation;

		// Between 2.7 and 3.7.
		final float swayTime = random.nextFloat() + 2.7f;

		sprite.a(new org.andengine.entity.a.d(swayTime, sprite.l(), newRotation, new ActivityCallback(this), org.andengine.util.d.a.a.a()));
	}




	/* INTERNALS */

	private void reloadScene() {
		// free any resources that may be reloaded
		scene.q();
		// Every recorded atlas gets h(), and the list is emptied before loadTextures refills it,
		// so the next reload sees only the new atlases.
		for (final org.andengine.opengl.texture.a_2 atlas : textureAtlases) {
			atlas.h();
		}
		textureAtlases.clear();
		wallpaper.p().c();
		wallpaper.p().a();

		loadTextures();

		if (scene == null || camera == null) {
			throw new IllegalArgumentException("Scene or camera are null");
		}

		// Rebuilds the sprites with the stored scene and camera, so populateScene must have run
		// once before any reload.
		populateScene(scene, camera);
	}

	/**
	 * Acts only in always_day mode. alwaysDay becomes true on the initial call or when it was
	 * false, and any other mode leaves it unchanged. A non-initial switch reloads the whole scene
	 * so the light textures and rays get created.
	 */
	private void updateDayNightState(boolean initial) {
		if (dayNightMode == ForestPreferences.DayAndNightMode.always_day && (initial || !alwaysDay)) {
			alwaysDay = true;

			if (!initial) {
				reloadScene();
			}
		}
	}

	/**
	 * Reuses the existing tree sprites and only moves them. Trees are found by checking each
	 * entity's d() against treeTextures, then given fresh spaced points with the same mapping and
	 * 0.365 horizon as addTrees.
	 */
	@Override
	public void onResize() {
		if (showTrees) {
			final ArrayList<ForestEntity> trees = new ArrayList<ForestEntity>();
			final List<b> treeTexList = Arrays.asList(treeTextures);

			// get tree sprites only
			for (int i = 0; i < treeLayer.p(); i++) {
				if (treeTexList.contains(treeLayer.getEntity(i).d())) {
					trees.add(treeLayer.getEntity(i));
				}
			}

			final float edgeX = camera.i;
			final float widthX = camera.j - edgeX;

			int treeCount = treeDensity.getTreeCount();

			ArrayList<PointF> treePositions = randomSpacedPoints(treeCount, treeDensity.getShadeFactor());

			for (int i = 0; i < trees.size(); i++) {
				final ForestEntity currentTree = trees.get(i);

				final float x = treePositions.get(i).x;
				final float y = treePositions.get(i).y;

				final float horizon = 0.365f * camera.a;
				final float foreRatio = 2.8f;

				final float lastY = horizon + y * (camera.a * foreRatio);

				currentTree.a(x * widthX + edgeX, currentTree.k());

				currentTree.h(lastY);
			}


			if (showGrass) {
				repositionGrass();
			}
		}
	}


	/**
	 * Same as the tree pass in onResize, but it matches against grassTextures and uses the 0.35
	 * horizon from addGrass.
	 */
	private void repositionGrass() {
		final ArrayList<ForestEntity> grass = new ArrayList<ForestEntity>();
		final List<b> grassTexList = Arrays.asList(grassTextures);

		// get grass sprites only
		for (int i = 0; i < treeLayer.p(); i++) {
			if (grassTexList.contains(treeLayer.getEntity(i).d())) {
				grass.add(treeLayer.getEntity(i));
			}
		}

		final float edgeX = camera.i;
		final float widthX = camera.j - edgeX;

		int grassCount = grassDensity.getBladeCount();

		ArrayList<PointF> grassPositions = randomSpacedPoints(grassCount, grassDensity.getSwayAmount());

		for (int i = 0; i < grass.size(); i++) {
			final ForestEntity currentGrass = grass.get(i);

			final float x = grassPositions.get(i).x;
			final float y = grassPositions.get(i).y;

			final float horizon = 0.35f * camera.a;
			final float foreRatio = 2.8f;

			final float lastY = horizon + y * (camera.a * foreRatio);

			currentGrass.a(x * widthX + edgeX, currentGrass.k());

			currentGrass.h(lastY);
		}
	}



	/* UTILITIES */

	public static float angleDifference(final float a, final float b) {
		// Wraps b minus a into the range -180 to 180. With a 350 and b 10 the difference is -340,
		// plus 360 gives 20; with a 10 and b 350 it is 340, which gives -20. Exactly 180 or -180
		// is left as is.
		float diff = b - a;

		while (diff < -180) {
			diff += 360;
		}

		while (diff > 180) {
			diff -= 360;
		}

		return diff;
	}

	/**
	 * Uniform pick. An empty array makes nextInt throw IllegalArgumentException.
	 */
	private static <T> T pickRandom(final T... xs) {
		final Random random = new Random();

		return xs[random.nextInt(xs.length)];
	}

	/**
	 * Adds each element's b() from last to first; an empty array gives 0.
	 */
	public static float sumOf(final org.andengine.util.d.d<?>[] elements) {
		float sum = 0;

		for (int i = elements.length - 1; i >= 0; i--) {
			sum += elements[i].b();
		}

		return sum;
	}

	/**
	 * The region starts at 0,0 and takes its two extents from texture.b() and texture.c().
	 */
	private static org.andengine.opengl.texture.a.d createTextureRegion(final org.andengine.opengl.texture.a_2 texture) {
		return new org.andengine.opengl.texture.a.d(texture, 0, 0, texture.b(), texture.c());
	}

	// cubic easing of the elapsed part of the duration
	@Override
	public float b(float elapsed, float duration) {
		// An elapsed of 1 with a duration of 2 gives 0.5 cubed, or 0.125. A duration of 0 gives
		// infinity, or NaN when elapsed is also 0.
		final float a = elapsed / duration;
		return a * (a * a);
	}

	/**
	 * A limit of -1 reads to the end of the stream; otherwise at most limit bytes. The buffer
	 * starts at limit or 8192 bytes, and the caller still owns and closes the stream.
	 */
	public static byte[] readBytes(final InputStream in, final int limit) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream(limit == -1 ? 8192 : limit);
		copy(in, out, limit);
		return out.toByteArray();
	}

	/**
	 * Fills data from index 0 with exactly length bytes. A length larger than data fails before
	 * reading, and an early end of stream leaves total short, which throws with both counts.
	 */
	public static void readFully(final InputStream in, final int length, final byte[] data) throws IOException {
		if (length > data.length) {
			throw new IOException("pData is not big enough.");
		}

		int total = 0;
		int remaining = length;

		while (true) {
			final int read = in.read(data, total, remaining);

			if (read == -1) {
				break;
			}

			total += read;

			// Ends the loop once the last requested bytes have arrived.
			if (remaining <= read) {
				break;
			}

			remaining -= read;
		}

		if (total != length) {
			throw new IOException("ReadLimit: '" + length + "', Read: '" + total + "'.");
		}
	}

	// copies the whole stream for a limit of -1, otherwise at most limit bytes
	private static void copy(final InputStream in, final OutputStream out, final int limit) throws IOException {
		if (limit == -1) {
			final byte[] buffer = new byte[8192];

			while (true) {
				final int read = in.read(buffer);

				if (read == -1) {
					break;
				}

				out.write(buffer, 0, read);
			}
		}
		else {
			final byte[] buffer = new byte[8192];
			// Each read asks for at most the limit, and once left is at or below a read, only left
			// bytes are written. For a limit of 10000 the first read takes up to 8192, which
			// leaves 1808 as the most written afterwards.
			final int chunk = Math.min(limit, 8192);
			long left = limit;

			while (true) {
				final int read = in.read(buffer, 0, chunk);

				if (read == -1) {
					break;
				}

				if (left <= read) {
					out.write(buffer, 0, (int) left);
					break;
				}

				out.write(buffer, 0, read);
				left -= read;
			}
		}

		out.flush();
	}

	/**
	 * Compares length bytes of data from offset with the first length bytes of pattern. Both
	 * bounds are checked first and throw ArrayIndexOutOfBoundsException with that array's length,
	 * and a length of 0 returns true.
	 */
	public static boolean regionMatches(final byte[] data, int offset, final byte[] pattern, final int length) {
		final int end = offset + length;

		if (end > data.length) {
			throw new ArrayIndexOutOfBoundsException(data.length);
		}

		if (length > pattern.length) {
			throw new ArrayIndexOutOfBoundsException(pattern.length);
		}

		int patternIndex = 0;

		while (offset < end) {
			if (data[offset] != pattern[patternIndex]) {
				return false;
			}

			offset++;
			patternIndex++;
		}

		return true;
	}

	/**
	 * Null does nothing, and a failure to close is printed rather than thrown.
	 */
	public static void closeQuietly(final Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPreferenceChanged(BasePreferences prefs, String key) {
		// Keys are matched against preference class simple names. Each branch acts only when the
		// value really changed, and all but the two time branches return at once.
		if (key != null && key.equals(ForestPreferences.HighResolutionTextures.class.getSimpleName())) {
			boolean newHigh = prefs.getValue(ForestPreferences.HighResolutionTextures.class).isEnabled();

			if (newHigh != highResTextures) {
				highResTextures = newHigh;

				reloadScene();
				return;
			}
		}

		if (key != null && key.equals(ForestPreferences.ShowTrees.class.getSimpleName())) {
			boolean newTree = prefs.getValue(ForestPreferences.ShowTrees.class).isEnabled();

			if (newTree != showTrees) {
				showTrees = newTree;

				reloadScene();
				return;
			}
		}

		if (key != null && key.equals(ForestPreferences.TreeDensity.class.getSimpleName())) {
			final ForestPreferences.TreeDensity newDensity = prefs.getValue(ForestPreferences.TreeDensity.class);

			// A null density is ignored and the old one is kept.
			if (newDensity != null && !newDensity.equals(treeDensity)) {
				treeDensity = newDensity;

				reloadScene();
				return;
			}
		}

		if (key != null && key.equals(ForestPreferences.ShowGrass.class.getSimpleName())) {
			boolean newGrass = prefs.getValue(ForestPreferences.ShowGrass.class).isEnabled();

			if (newGrass != showGrass) {
				showGrass = newGrass;

				reloadScene();
				return;
			}
		}

		if (key != null && key.equals(ForestPreferences.GrassDensity.class.getSimpleName())) {
			final ForestPreferences.GrassDensity newDensity = prefs.getValue(ForestPreferences.GrassDensity.class);

			if (newDensity != null && !newDensity.equals(grassDensity)) {
				grassDensity = newDensity;

				reloadScene();
				return;
			}
		}

		if (key != null && key.equals(ForestPreferences.ShowDarkCorners.class.getSimpleName())) {
			final boolean newDark = prefs.getValue(ForestPreferences.ShowDarkCorners.class).isEnabled();

			if (newDark != showDarkCorners) {
				showDarkCorners = newDark;

				// dark corners are swapped without reloading the whole scene
				if (darkCornerSprite != null) {
					// The fields are nulled so the next toggle skips this block, and the atlas
					// leaves textureAtlases so reloadScene no longer processes it.
					camera.i().c(darkCornerSprite);
					darkCornerAtlas.h();
					textureAtlases.remove(darkCornerAtlas);
					darkCornerSprite = null;
					darkCornerAtlas = null;
				}

				// re-add dark corners as needed
				loadDarkCornerTexture();
				addDarkCornerSprite();

				return;
			}
		}

		if (key != null && key.equals(ForestPreferences.ShowSunRays.class.getSimpleName())) {
			final boolean newRays = prefs.getValue(ForestPreferences.ShowSunRays.class).isEnabled();

			if (newRays != showSunRays) {
				showSunRays = newRays;

				// Rays are rebuilt in place instead of reloading the whole scene.
				refreshLightRays();

				return;
			}
		}

		if (key != null && key.equals(ForestPreferences.DayAndNightMode.class.getSimpleName())) {
			final ForestPreferences.DayAndNightMode newDayNightMode = prefs.getValue(ForestPreferences.DayAndNightMode.class);

			if (newDayNightMode != null && !newDayNightMode.equals(dayNightMode)) {
				dayNightMode = newDayNightMode;

				updateDayNightState(false);
				return;
			}
		}

		if (key != null && key.equals("SunshineTime")) {
			// Parsed the same way as in the constructor; the state is updated only when the hour
			// or minute differs.
			String sunshine = prefs.getString("SunshineTime");
			Time time = new Time();
			String[] array = sunshine.split(":");
			time.hour = Integer.parseInt(array[0]);
			time.minute = Integer.parseInt(array[1]);

			if (time.hour != sunshineTime.hour || time.minute != sunshineTime.minute) {
				sunshineTime = time;
				updateDayNightState(false);
			}
		}

		if (key != null && key.equals("SunsetTime")) {
			String sunset = prefs.getString("SunsetTime");
			Time time = new Time();
			String[] array = sunset.split(":");
			time.hour = Integer.parseInt(array[0]);
			time.minute = Integer.parseInt(array[1]);

			if (time.hour != sunsetTime.hour || time.minute != sunsetTime.minute) {
				sunsetTime = time;
				updateDayNightState(false);
			}
		}
	}

	/**
	 * Detaches the current rays and calls h() on lightAtlas, then loads and adds them again. With
	 * showSunRays or alwaysDay false the second half does nothing, so no rays remain.
	 */
	private void refreshLightRays() {
		// recreate light rays
		if (lightRays.size() > 0) {
			for (final ForestEntity ray : lightRays) {
				treeLayer.c(ray);
			}

			lightAtlas.h();
			textureAtlases.remove(lightAtlas);
			lightRays.clear();
			lightAtlas = null;
		}

		// re-add sun rays as needed
		loadLightTextures();
		addLightRays();
	}

	/**
	 * Draws random points in the unit square and keeps one only when it is at least spacing away
	 * from every kept point. The first draw always passes, and spacing 0 accepts every draw. The
	 * loop ends only when count points are accepted, so count must fit at that spacing.
	 */
	private static ArrayList<PointF> randomSpacedPoints(final int count, final float spacing) {
		final ArrayList<PointF> results = new ArrayList<PointF>();
		final Random random = new Random();

		int completed = 0;

		while (completed < count) {
			final PointF next = new PointF(random.nextFloat(), random.nextFloat());
			final float minDistance = minDistance(next, results);

			if (minDistance >= spacing) {
				results.add(next);
				completed++;
			}
		}

		return results;
	}

	/**
	 * Distance to the nearest listed point, or Float.MAX_VALUE for an empty list. For example,
	 * (0,0) against (0.3,0.4) gives 0.5.
	 */
	private static float minDistance(PointF r, ArrayList<PointF> points) {
		float minDistance = Float.MAX_VALUE;

		for (final PointF s : points) {
			float dx = r.x - s.x;
			float dy = r.y - s.y;
			minDistance = Math.min(minDistance, (float) Math.sqrt(dy * dy + dx * dx));
		}

		return minDistance;
	}
}
