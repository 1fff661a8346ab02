// Stand-in for AndEngine: the layout's game view; nothing is drawn, it passes its touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View
{
	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine)
	{
		setOnTouchListener(pEngine);
	}
}
