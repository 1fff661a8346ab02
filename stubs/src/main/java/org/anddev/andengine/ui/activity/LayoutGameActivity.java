// Stand-in for AndEngine: a game activity whose render view comes from a layout.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends Activity
{
	protected Engine mEngine;

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		final EngineOptions engineOptions = mEngine.getEngineOptions();
		if (engineOptions.isFullscreen())
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setRequestedOrientation(engineOptions.getScreenOrientation().mActivityInfo);
		setContentView(getLayoutID());
		((RenderSurfaceView) findViewById(getRenderSurfaceViewID())).setRenderer(mEngine);
		// Resources, scene and load completion all run in onCreate before any resume, whereas
		// AndEngine loads them on the first resume.
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mEngine.stop();
	}

	public Engine getEngine()
	{
		return mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable)
	{
		mEngine.runOnUpdateThread(pRunnable);
	}
}
