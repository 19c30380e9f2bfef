package com.teltevan.forestlwp.libraries.livewallpaper;

import java.util.ArrayList;

import android.util.DisplayMetrics;

import com.teltevan.forestlwp.camera.CameraOptions;
import com.teltevan.forestlwp.libraries.livewallpaper.listener.OffsetListener;
import com.teltevan.forestlwp.libraries.livewallpaper.listener.VisibilityListener;
import com.teltevan.forestlwp.libraries.livewallpaper.renderer.WallpaperRenderer;
import com.teltevan.forestlwp.libraries.preferences.BasePreferences;

/**
 * A live wallpaper run as a game: preferences, renderer, engine, resources and scene are made
 * in that order, then the game runs while the wallpaper shows.
 *
 */
public abstract class LiveWallpaper extends org.andengine.opengl.view.b {

	private final ArrayList<VisibilityListener> visibilityListeners = new ArrayList<VisibilityListener>();
	private final ArrayList<OffsetListener> offsetListeners = new ArrayList<OffsetListener>();

	public abstract void onVisible();

	public abstract void onInvisible();

	public abstract BasePreferences onCreatePreferences();

	public abstract WallpaperRenderer onCreateRenderer(CameraOptions cameraOptions);

	public abstract org.andengine.engine.a_2 onCreateGameEngine(org.andengine.engine.options.b engineOptions);

	public abstract void onCreateResources(org.andengine.ui.a.a_2 pOnCreateResourcesCallback);

	public abstract void onCreateScene(org.andengine.ui.a.c pOnCreateSceneCallback);

	public abstract void onPopulateScene(org.andengine.ui.a.b pOnPopulateSceneCallback);

	/**
	 * Builds the preferences, then the renderer from the screen size and the engine that draws
	 * with it.
	 */
	@Override
	protected final org.andengine.engine.a_2 onLoadEngine() {
		this.onCreatePreferences();
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		WallpaperRenderer renderer = this.onCreateRenderer(new CameraOptions(metrics.widthPixels, metrics.heightPixels));
		this.addOffsetListener(renderer);
		return this.onCreateGameEngine(new org.andengine.engine.options.b(renderer));
	}

	/**
	 * Creates the resources, then the scene, then populates it; the engine then runs that scene.
	 */
	@Override
	protected final void onLoadGame() {
		this.onCreateResources(new org.andengine.ui.a.a_2() {
			@Override
			public void a() {
				onCreateScene(new org.andengine.ui.a.c() {
					@Override
					public void a() {
						onPopulateScene(new org.andengine.ui.a.b() {
							@Override
							public void a(org.andengine.entity.b.c scene) {
								getEngine().setScene(scene);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * @return the engine running the game
	 */
	public final org.andengine.engine.a_2 getEngine() {
		return this.l();
	}

	public void onResumeGame() {
		this.getEngine().start();
	}

	public void onPauseGame() {
		this.getEngine().stop();
	}

	public final void addVisibilityListener(VisibilityListener listener) {
		visibilityListeners.add(listener);
	}

	public final void addOffsetListener(OffsetListener listener) {
		offsetListeners.add(listener);
	}

	public final void removeOffsetListener(OffsetListener listener) {
		offsetListeners.remove(listener);
	}

	/**
	 * The engine of the wallpaper: hands visibility and offsets on to the game.
	 *
	 */
	public class BaseEngine extends org.andengine.opengl.view.b.GLEngine {

		public BaseEngine(org.andengine.opengl.view.b wallpaperService) {
			wallpaperService.super();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				onResumeGame();
				onVisible();
				for (VisibilityListener listener : visibilityListeners) {
					listener.onVisible();
				}
			}
			else {
				onPauseGame();
				onInvisible();
				for (VisibilityListener listener : visibilityListeners) {
					listener.onInvisible();
				}
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			for (OffsetListener listener : offsetListeners) {
				listener.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			}
		}

	}

}
