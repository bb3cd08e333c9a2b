// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: loadAd reports the ad loaded
// at once to its AdListener, and show uses it up without drawing anything.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private AdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context)
	{
	}

	/**
	 * Ignored here, whereas the real SDK's loadAd throws if this was never set.
	 */
	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		mListener = listener;
	}

	public void loadAd(AdRequest request)
	{
		mLoaded = true;
		if (mListener != null)
			mListener.onAdLoaded();
	}

	public boolean isLoaded()
	{
		return mLoaded;
	}

	public void show()
	{
		mLoaded = false;
	}
}
