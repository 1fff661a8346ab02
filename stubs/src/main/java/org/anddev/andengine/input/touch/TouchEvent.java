// Stand-in for AndEngine: one pointer's touch in scene coordinates.
package org.anddev.andengine.input.touch;

public class TouchEvent
{
	private final float mX;
	private final float mY;
	private final int mAction;
	private final int mPointerID;

	public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID)
	{
		mX = pX;
		mY = pY;
		mAction = pAction;
		mPointerID = pPointerID;
	}

	public float getX()
	{
		return mX;
	}

	public float getY()
	{
		return mY;
	}

	public int getAction()
	{
		return mAction;
	}

	public int getPointerID()
	{
		return mPointerID;
	}
}
