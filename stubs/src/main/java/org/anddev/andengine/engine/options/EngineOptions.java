// Stand-in for AndEngine: how the game activity and its engine are set up.
package org.anddev.andengine.engine.options;

import android.content.pm.ActivityInfo;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions
{
	public enum ScreenOrientation
	{
		LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		public final int mActivityInfo;

		ScreenOrientation(final int pActivityInfo)
		{
			mActivityInfo = pActivityInfo;
		}
	}

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final Camera mCamera;
	private boolean mNeedsSound;

	/**
	 * The resolution policy argument is dropped here, where AndEngine's EngineOptions keeps it for
	 * sizing the render surface.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera)
	{
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mCamera = pCamera;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound)
	{
		mNeedsSound = pNeedsSound;
		return this;
	}

	public boolean needsSound()
	{
		return mNeedsSound;
	}

	public boolean isFullscreen()
	{
		return mFullscreen;
	}

	public ScreenOrientation getScreenOrientation()
	{
		return mScreenOrientation;
	}

	public Camera getCamera()
	{
		return mCamera;
	}
}
