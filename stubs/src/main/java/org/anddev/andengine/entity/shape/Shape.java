// Stand-in for AndEngine: a placed, sized and scaled entity; nothing is drawn.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape
{
	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mScale = 1;
	private Object mUserData;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight)
	{
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX()
	{
		return mX;
	}

	public float getY()
	{
		return mY;
	}

	public void setPosition(final float pX, final float pY)
	{
		mX = pX;
		mY = pY;
	}

	@Override
	public float getWidth()
	{
		return mWidth;
	}

	@Override
	public float getHeight()
	{
		return mHeight;
	}

	public float getWidthScaled()
	{
		return mWidth * mScale;
	}

	public void setScale(final float pScale)
	{
		mScale = pScale;
	}

	public float getRotationCenterX()
	{
		return mWidth / 2;
	}

	public float getRotationCenterY()
	{
		return mHeight / 2;
	}

	@Override
	public Object getUserData()
	{
		return mUserData;
	}

	public void setUserData(final Object pUserData)
	{
		mUserData = pUserData;
	}

	public boolean contains(final float pX, final float pY)
	{
		// Scales the box about its centre and ignores rotation, where AndEngine tests the shape's
		// transformed outline.
		return Math.abs(pX - mX - mWidth / 2) <= getWidthScaled() / 2 && Math.abs(pY - mY - mHeight / 2) <= mHeight * mScale / 2;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		return false;
	}
}
