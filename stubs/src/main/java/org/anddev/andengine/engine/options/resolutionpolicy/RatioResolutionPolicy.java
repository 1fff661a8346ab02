// Stand-in for AndEngine: nothing is drawn here, so the ratio is not applied.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy
{
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio)
	{
	}
}
