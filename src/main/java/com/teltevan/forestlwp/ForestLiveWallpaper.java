package com.teltevan.forestlwp;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.teltevan.forestlwp.camera.CameraOptions;
import com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper;
import com.teltevan.forestlwp.libraries.livewallpaper.renderer.WallpaperRenderer;
import com.teltevan.forestlwp.libraries.preferences.BasePreferences;
import com.teltevan.forestlwp.renderer.ForestRenderer;

/**
 * The entry point for the Forest Live Wallpaper.
 *
 */
public class ForestLiveWallpaper extends LiveWallpaper {
	
	/** Populates the Forest scene and loads its textures. */
	private ForestScene forestScene;
	
	/** The preferences controlling how the wallpaper will be rendered. */
	private ForestPreferences preferences;
	
	/** The renderer used for the wallpaper. */
	private ForestRenderer renderer;
	
	/**
	 * Saves the installed version unless this or a newer version was launched before.
	 * 
	 * @see ForestPreferences#saveLaunchVersion
	 */
	protected final void recordVersionIfNew() {
		// Requires onCreatePreferences to have run first, since preferences is read here.
		if (!preferences.wasVersionLaunched(this)) {
			preferences.saveLaunchVersion(this);
		}
	}
	
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    /**
     * The unique engine created for the Forest Live Wallpaper.
     *
     */
    public final class WallpaperEngine extends LiveWallpaper.BaseEngine {

    	private ForestLiveWallpaper wallpaper;
    	
		public WallpaperEngine(org.andengine.opengl.view.b wallpaperService) {
			super(wallpaperService);
			// Keeps the enclosing wallpaper so the version can be recorded once this engine is
			// created.
			wallpaper = ForestLiveWallpaper.this;
		}
    	
    	@Override
    	public final void onCreate(SurfaceHolder surfaceHolder) {
    		super.onCreate(surfaceHolder);
    		// Only a real wallpaper, not a preview, records the launched version.
    		if (!this.isPreview()) {
        		wallpaper.recordVersionIfNew();
    		} 
    	}
    	
    }
    
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onVisible()
	 */
	@Override
	public final void onVisible() {
		// Do nothing.
	}
	
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onInvisible()
	 */
	@Override
	public final void onInvisible() {
		// Do nothing.
	}
	
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onCreatePreferences()
	 */
	@Override
	public final BasePreferences onCreatePreferences() {
		// Kept in a field because the renderer, game engine and scene are built from it later;
		// they receive null if this has not run first.
		preferences = new ForestPreferences(this);
		return preferences;
	}
	
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onCreateRenderer(com.teltevan.forestlwp.camera.CameraOptions)
	 */
	@Override
	public final WallpaperRenderer onCreateRenderer(
			CameraOptions cameraOptions) {
		renderer = new ForestRenderer(cameraOptions, preferences);
		return renderer;
	}
	
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onCreateGameEngine(org.andengine.engine.options.b)
	 */
	@Override
	public final org.andengine.engine.a_2 onCreateGameEngine(org.andengine.engine.options.b engineOptions) {
		// The scene is created here, so onCreateResources and onPopulateScene depend on this
		// method having run before them.
		forestScene = new ForestScene(this, preferences);
		FrameRateEngine engine = new FrameRateEngine(engineOptions, preferences);
		engine.a(new org.andengine.entity.d.c());
		// The scene is notified when the surface is resized; FrameRateEngine decides when that
		// happens.
		engine.addResizeListener(forestScene);
		return engine;
	}

	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onCreateResources(org.andengine.ui.a.a_2)
	 */
	@Override
	public final void onCreateResources(org.andengine.ui.a.a_2 pOnCreateResourcesCallback) {
		// Textures are loaded before the callback reports that resources are ready.
		forestScene.loadTextures();
		pOnCreateResourcesCallback.a();
	}

	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onPopulateScene(org.andengine.ui.a.b)
	 * Load the Forest scene and setup all components with it based on preferences
	 */
	@Override
	public final void onPopulateScene(org.andengine.ui.a.b pOnPopulateSceneCallback) {
		org.andengine.entity.b.c scene = new org.andengine.entity.b.c();
		forestScene.populateScene(scene, renderer);
		
		// Takes over offset events from the renderer and feeds it smoothed values instead. The
		// SensorController below is not kept here; it stays reachable through the preference and
		// visibility listeners it registers.
		SensorParallaxController smoother = new SensorParallaxController(this, renderer, preferences);
		this.getEngine().a(smoother);
		// The SensorController will take care of pausing and resuming the sensors at correct times.
		new SensorController(this, smoother, preferences);
		
		// Reported only after the scene is filled and the sensor objects are wired up.
		pOnPopulateSceneCallback.a(scene);
	}

	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onCreateScene(org.andengine.ui.a.c)
	 */
	@Override
	public final void onCreateScene(org.andengine.ui.a.c pOnCreateSceneCallback) {
		pOnCreateSceneCallback.a();
	}
	
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onResumeGame()
	 */
	@Override
	public final void onResumeGame() {
		super.onResumeGame();
		// The base class resumes first, then the scene.
		forestScene.onResume();
	}
	
	/* (non-Javadoc)
	 * @see com.teltevan.forestlwp.libraries.livewallpaper.LiveWallpaper#onPauseGame()
	 */
	@Override
	public final void onPauseGame() {
		super.onPauseGame();
	}
	
}
