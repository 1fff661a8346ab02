// Stand-in for AndEngine: there is no GL here, so textures have nothing to be loaded into.
package org.anddev.andengine.opengl.texture;

public class TextureManager
{
	public void loadTextures(final Texture... pTextures)
	{
	}
}
