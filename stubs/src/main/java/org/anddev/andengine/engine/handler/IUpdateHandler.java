// Stand-in for AndEngine: something that the engine updates on each tick.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler
{
	void onUpdate(float pSecondsElapsed);
}
