// Stand-in for AndEngine: called back by a TimerHandler.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback
{
	void onTimePassed(TimerHandler pTimerHandler);
}
