// Stand-in for AndEngine: the part of the world that the screen shows.
package org.anddev.andengine.engine.camera;

public class Camera
{
	private final float mMinX;
	private final float mMinY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight)
	{
		mMinX = pX;
		mMinY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getSceneX(final float pSurfaceX, final int pSurfaceWidth)
	{
		return mMinX + pSurfaceX * mWidth / pSurfaceWidth;
	}

	public float getSceneY(final float pSurfaceY, final int pSurfaceHeight)
	{
		return mMinY + pSurfaceY * mHeight / pSurfaceHeight;
	}
}
