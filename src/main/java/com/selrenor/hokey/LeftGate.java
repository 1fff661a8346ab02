/*
 * A Rectangle that adds no behaviour; only its type sets it apart.
 */
package com.selrenor.hokey;

import org.anddev.andengine.entity.primitive.Rectangle;

public class LeftGate extends Rectangle
{
	public LeftGate(final float pX, final float pY, final float pWidth, final float pHeight)
	{
		super(pX, pY, pWidth, pHeight);
	}
}
