/*
 * An AnimatedSprite that adds no behaviour; the tests find the puck's body by an instanceof Puck
 * check on its user data.
 */
package com.selrenor.hokey;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Puck extends AnimatedSprite
{
	public Puck(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion)
	{
		super(pX, pY, pTiledTextureRegion);
	}
}
