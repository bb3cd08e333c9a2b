// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the banner is a plain, empty
// View, and loading or its lifecycle calls fetch nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * The SDK's AdView is a ViewGroup, not a plain View.
 */
public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest request)
	{
	}

	public void resume()
	{
	}

	public void pause()
	{
	}

	public void destroy()
	{
	}
}
