/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.view;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Live wallpaper service drawn with the engine. Its engine class runs frames on the main looper
 * while visible and hands surface size changes on; this stand-in draws no pixels.
 */
public abstract class b extends WallpaperService {

	private org.andengine.engine.a_2 engine;
	private final org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager = new org.andengine.opengl.vbo.VertexBufferObjectManager();

	@Override
	public void onCreate() {
		super.onCreate();
		engine = onLoadEngine();
		onLoadGame();
	}

	/** @return the engine that runs the game */
	protected abstract org.andengine.engine.a_2 onLoadEngine();

	/** Builds the game on the engine. */
	protected abstract void onLoadGame();

	/** @return the engine */
	public org.andengine.engine.a_2 l() {
		return engine;
	}

	/** @return the texture manager */
	public org.andengine.opengl.texture.c p() {
		return engine.g();
	}

	/** @return the vertex buffer manager */
	public org.andengine.opengl.vbo.VertexBufferObjectManager o() {
		return vertexBufferObjectManager;
	}

	/** @return the camera */
	public org.andengine.engine.a.b h() {
		return engine.getCamera();
	}

	/** Wallpaper engine that runs the game engine's frames while visible. */
	public class GLEngine extends WallpaperService.Engine {

		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Runnable frame = new Runnable() {
			@Override
			public void run() {
				engine.onDrawFrame();
				handler.postDelayed(this, engine.getFrameIntervalMillis());
			}
		};

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			engine.a(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			handler.removeCallbacks(frame);
			if (visible) {
				handler.post(frame);
			}
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(frame);
			super.onDestroy();
		}
	}
}
