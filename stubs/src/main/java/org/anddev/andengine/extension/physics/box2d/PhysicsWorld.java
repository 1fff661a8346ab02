// Stand-in for AndEngine: steps a gdx-box2d World on each update, then moves the connected shapes.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler
{
	private static final int VELOCITY_ITERATIONS = 8;
	private static final int POSITION_ITERATIONS = 8;

	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep)
	{
		mWorld = new World(pGravity, pAllowSleep);
	}

	public Body createBody(final BodyDef pBodyDef)
	{
		return mWorld.createBody(pBodyDef);
	}

	public void destroyBody(final Body pBody)
	{
		mWorld.destroyBody(pBody);
	}

	public Joint createJoint(final JointDef pJointDef)
	{
		return mWorld.createJoint(pJointDef);
	}

	public void setContactListener(final ContactListener pContactListener)
	{
		mWorld.setContactListener(pContactListener);
	}

	public PhysicsConnectorManager getPhysicsConnectorManager()
	{
		return mPhysicsConnectorManager;
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector)
	{
		mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector)
	{
		mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	/** Nothing is kept between steps here; bodies, joints and connectors stay. */
	public void reset()
	{
	}

	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		mWorld.step(pSecondsElapsed, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		for (final PhysicsConnector physicsConnector : mPhysicsConnectorManager)
		{
			physicsConnector.onUpdate();
		}
	}
}
