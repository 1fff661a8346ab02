// Stand-in for AndEngine: update handlers run in the order they came.
package org.anddev.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler
{
	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		// By index, since a handler may register another one while the list runs.
		for (int i = 0; i < size(); i++)
		{
			get(i).onUpdate(pSecondsElapsed);
		}
	}
}
