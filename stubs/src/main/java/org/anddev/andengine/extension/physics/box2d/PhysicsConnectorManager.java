// Stand-in for AndEngine: the physics world's connectors.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.IShape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector>
{
	public PhysicsConnector findPhysicsConnectorByShape(final IShape pShape)
	{
		for (final PhysicsConnector physicsConnector : this)
		{
			if (physicsConnector.mShape == pShape)
			{
				return physicsConnector;
			}
		}
		return null;
	}
}
