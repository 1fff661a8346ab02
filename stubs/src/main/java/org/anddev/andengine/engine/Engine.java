// Stand-in for AndEngine: ticks the game on the main Looper and hands it the touches.
package org.anddev.andengine.engine;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements Runnable, View.OnTouchListener
{
	private static final long TICK_MILLISECONDS = 1000 / 60;

	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final SoundPool mSoundManager;
	private MultiTouchController mTouchController;
	private Scene mScene;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions)
	{
		mEngineOptions = pEngineOptions;
		// With sound off the manager stays null and getSoundManager returns null, where
		// AndEngine's getSoundManager throws an IllegalStateException.
		mSoundManager = pEngineOptions.needsSound() ? new SoundPool(8, AudioManager.STREAM_MUSIC, 0) : null;
	}

	public EngineOptions getEngineOptions()
	{
		return mEngineOptions;
	}

	public SoundPool getSoundManager()
	{
		return mSoundManager;
	}

	public TextureManager getTextureManager()
	{
		return mTextureManager;
	}

	public void setTouchController(final MultiTouchController pTouchController)
	{
		mTouchController = pTouchController;
	}

	public Scene getScene()
	{
		return mScene;
	}

	public void setScene(final Scene pScene)
	{
		mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler)
	{
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void runOnUpdateThread(final Runnable pRunnable)
	{
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void start()
	{
		mLastTick = SystemClock.uptimeMillis();
		// Ticks are posted on the main Looper about every 16 ms, where AndEngine runs its updates
		// on a separate update thread.
		mHandler.postDelayed(this, TICK_MILLISECONDS);
	}

	public void stop()
	{
		mHandler.removeCallbacks(this);
	}

	@Override
	public void run()
	{
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - mLastTick) / 1000f;
		mLastTick = now;
		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables)
		{
			runnable.run();
		}
		mUpdateHandlers.onUpdate(secondsElapsed);
		mScene.onUpdate(secondsElapsed);
		mHandler.postDelayed(this, TICK_MILLISECONDS);
	}

	/** Without a touch controller only the first pointer counts. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent)
	{
		final int action = pMotionEvent.getActionMasked();
		final int sceneAction = action == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN : action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action;
		final Camera camera = mEngineOptions.getCamera();
		final int pointers = mTouchController == null ? 1 : pMotionEvent.getPointerCount();
		for (int i = 0; i < pointers; i++)
		{
			if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL || i == pMotionEvent.getActionIndex())
			{
				final float x = camera.getSceneX(pMotionEvent.getX(i), pView.getWidth());
				final float y = camera.getSceneY(pMotionEvent.getY(i), pView.getHeight());
				mScene.onSceneTouchEvent(new TouchEvent(x, y, sceneAction, pMotionEvent.getPointerId(i)));
			}
		}
		return true;
	}
}
