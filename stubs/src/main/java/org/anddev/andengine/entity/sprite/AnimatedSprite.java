// Stand-in for AndEngine: a shape the size of one tile, showing one tile of its sheet.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Shape
{
	private final int mTileCount;
	private int mCurrentTileIndex;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion)
	{
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex()
	{
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex)
	{
		if (pTileIndex < 0 || pTileIndex >= mTileCount)
		{
			throw new IndexOutOfBoundsException("No tile " + pTileIndex + " in a sheet of " + mTileCount);
		}
		mCurrentTileIndex = pTileIndex;
	}
}
