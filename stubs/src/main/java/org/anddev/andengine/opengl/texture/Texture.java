// Stand-in for AndEngine: nothing is drawn here, so a texture only names the sheet that regions are cut from.
package org.anddev.andengine.opengl.texture;

public class Texture
{
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions)
	{
	}
}
