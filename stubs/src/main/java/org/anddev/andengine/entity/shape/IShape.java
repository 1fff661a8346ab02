// Stand-in for AndEngine: what the game asks of any shape.
package org.anddev.andengine.entity.shape;

public interface IShape
{
	Object getUserData();

	float getWidth();

	float getHeight();
}
