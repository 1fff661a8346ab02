// Stand-in for AdMob: a banner that reaches no ad server, so each request fails.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad
{
	private AdListener mAdListener;
	private AdRequest mAdRequest;
	private final Runnable mReportFailure = new Runnable()
	{
		@Override
		public void run()
		{
			mAdListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NETWORK_ERROR);
		}
	};

	public AdView(final Context pContext, final AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
	}

	/** The failure is reported later, posted, so a listener set right after this call hears it. */
	public void loadAd(final AdRequest pAdRequest)
	{
		mAdRequest = pAdRequest;
		post(mReportFailure);
	}

	public void setAdListener(final AdListener pAdListener)
	{
		mAdListener = pAdListener;
	}

	public void stopLoading()
	{
		mAdRequest = null;
		removeCallbacks(mReportFailure);
	}
}
