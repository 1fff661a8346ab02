// Stand-in for AndEngine: how a texture would be filtered; nothing is drawn here.
package org.anddev.andengine.opengl.texture;

public class TextureOptions
{
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
