// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the listener an ad reports to.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has other callbacks, such as onAdClosed and onAdFailedToLoad.
 */
public abstract class AdListener
{
	public void onAdLoaded()
	{
	}
}
