// Stand-in for AndEngine: set on the engine, it passes every pointer to the scene.
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

public class MultiTouchController
{
	public MultiTouchController() throws MultiTouchException
	{
		if (Build.VERSION.SDK_INT < 5)
		{
			throw new MultiTouchException();
		}
	}
}
