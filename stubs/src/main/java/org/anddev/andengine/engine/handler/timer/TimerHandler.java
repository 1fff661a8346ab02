// Stand-in for AndEngine: calls back once its time has passed, again only with auto reset.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler
{
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private float mSecondsPassed;
	private boolean mCalledBack;

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback)
	{
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		if (mCalledBack && !mAutoReset)
		{
			return;
		}
		mSecondsPassed += pSecondsElapsed;
		// With auto reset this calls back at most once per update, where AndEngine's handler calls
		// back once for each whole period passed.
		if (mSecondsPassed >= mTimerSeconds)
		{
			mSecondsPassed -= mTimerSeconds;
			mCalledBack = true;
			mTimerCallback.onTimePassed(this);
		}
	}
}
