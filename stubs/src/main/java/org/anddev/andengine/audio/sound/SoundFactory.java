// Stand-in for AndEngine: loads sounds from the assets into a SoundPool.
package org.anddev.andengine.audio.sound;

import android.content.Context;
import android.media.SoundPool;

import java.io.IOException;

public class SoundFactory
{
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath)
	{
		// Kept unchecked; AndEngine throws unless empty or ending '/'.
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundPool pSoundPool, final Context pContext, final String pAssetPath) throws IOException
	{
		return new Sound(pSoundPool, pSoundPool.load(pContext.getAssets().openFd(sAssetBasePath + pAssetPath), 1));
	}
}
