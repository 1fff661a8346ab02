// Stand-in for AndEngine: the size of an image in a texture.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion
{
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final int pWidth, final int pHeight)
	{
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}
}
