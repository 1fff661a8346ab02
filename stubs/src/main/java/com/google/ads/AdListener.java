// Stand-in for AdMob: what an ad reports to its listener.
package com.google.ads;

public interface AdListener
{
	void onReceiveAd(Ad pAd);

	void onFailedToReceiveAd(Ad pAd, AdRequest.ErrorCode pErrorCode);

	void onPresentScreen(Ad pAd);

	void onDismissScreen(Ad pAd);

	void onLeaveApplication(Ad pAd);
}
