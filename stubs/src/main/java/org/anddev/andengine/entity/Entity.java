// Stand-in for AndEngine: a node of the scene that holds child entities.
package org.anddev.andengine.entity;

import java.util.ArrayList;

public class Entity
{
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public void attachChild(final Entity pEntity)
	{
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity)
	{
		return mChildren.remove(pEntity);
	}

	public Entity getFirstChild()
	{
		return mChildren.get(0);
	}

	public Entity getLastChild()
	{
		return mChildren.get(mChildren.size() - 1);
	}
}
