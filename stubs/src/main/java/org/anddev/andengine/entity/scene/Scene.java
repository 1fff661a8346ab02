// Stand-in for AndEngine: the layers, the scene's update handlers and its touch areas.
package org.anddev.andengine.entity.scene;

import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.UpdateHandlerList;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity
{
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private final SparseArray<Shape> mTouchAreaBindings = new SparseArray<Shape>();
	private boolean mOnAreaTouchTraversalFrontToBack;
	private boolean mTouchAreaBindingEnabled;

	public Scene(final int pLayerCount)
	{
		for (int i = 0; i < pLayerCount; i++)
		{
			attachChild(new Entity());
		}
	}

	public void setBackgroundEnabled(final boolean pEnabled)
	{
		// Nothing is drawn here, so there is no background to switch.
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler)
	{
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void onUpdate(final float pSecondsElapsed)
	{
		mUpdateHandlers.onUpdate(pSecondsElapsed);
	}

	public void registerTouchArea(final Shape pTouchArea)
	{
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Shape pTouchArea)
	{
		mTouchAreas.remove(pTouchArea);
	}

	/** Front to back tries the last registered area first. */
	public void setOnAreaTouchTraversalFrontToBack()
	{
		mOnAreaTouchTraversalFrontToBack = true;
	}

	/** With binding, a pointer that went down on an area stays with it until it is lifted. */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled)
	{
		mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	/**
	 * Returns nothing and drops an event that no area takes, where AndEngine's returns whether it
	 * was handled and falls back to the scene's touch listener.
	 */
	public void onSceneTouchEvent(final TouchEvent pSceneTouchEvent)
	{
		final int pointerID = pSceneTouchEvent.getPointerID();
		final int action = pSceneTouchEvent.getAction();
		final Shape bound = mTouchAreaBindings.get(pointerID);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			mTouchAreaBindings.remove(pointerID);
		}
		if (bound != null)
		{
			touch(bound, pSceneTouchEvent);
			return;
		}
		final int count = mTouchAreas.size();
		for (int i = 0; i < count; i++)
		{
			final Shape area = mTouchAreas.get(mOnAreaTouchTraversalFrontToBack ? count - 1 - i : i);
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && touch(area, pSceneTouchEvent))
			{
				if (mTouchAreaBindingEnabled && action == MotionEvent.ACTION_DOWN)
				{
					mTouchAreaBindings.put(pointerID, area);
				}
				return;
			}
		}
	}

	private static boolean touch(final Shape pArea, final TouchEvent pSceneTouchEvent)
	{
		// Local coordinates here only subtract the position, where AndEngine converts through the
		// area's scale and rotation.
		return pArea.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - pArea.getX(), pSceneTouchEvent.getY() - pArea.getY());
	}
}
