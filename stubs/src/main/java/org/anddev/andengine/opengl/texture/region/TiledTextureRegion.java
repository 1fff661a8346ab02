// Stand-in for AndEngine: an image split into columns and rows of tiles.
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion
{
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows)
	{
		super(pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileWidth()
	{
		return getWidth() / mTileColumns;
	}

	public int getTileHeight()
	{
		return getHeight() / mTileRows;
	}

	public int getTileCount()
	{
		return mTileColumns * mTileRows;
	}
}
