// Stand-in for AndEngine: puts a shape's centre on its body after each step.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnector
{
	final Shape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;

	/** Nothing is drawn, so shapes do not turn. */
	public PhysicsConnector(final Shape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation)
	{
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
	}

	public Body getBody()
	{
		return mBody;
	}

	void onUpdate()
	{
		if (mUpdatePosition)
		{
			final Vector2 position = mBody.getPosition();
			mShape.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO - mShape.getWidth() / 2, position.y * PhysicsFactory.PIXEL_TO_METER_RATIO - mShape.getHeight() / 2);
		}
	}
}
