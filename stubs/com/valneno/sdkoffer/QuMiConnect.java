// Stand-in for the QuMi ad SDK, which is not rebuilt here: its pop-up ad is the project's own
// QuMiDialog, shown by showPopUpAd and closed by canceldialog. No ad server is reached.
package com.valneno.sdkoffer;

import android.content.Context;

public class QuMiConnect
{
	private static QuMiConnect sInstance;
	private static QuMiDialog sPopAd;

	public static void ConnectQuMi(Context context, String appId, String appSecret)
	{
		sInstance = new QuMiConnect();
	}

	public static QuMiConnect getQumiConnectInstance(Context context)
	{
		if (sInstance == null)
			sInstance = new QuMiConnect();
		return sInstance;
	}

	public void initPopAd(Context context)
	{
		canceldialog();
		sPopAd = new QuMiDialog(context);
	}

	public void showPopUpAd(Context context)
	{
		if (sPopAd != null)
			sPopAd.show();
	}

	public static void canceldialog()
	{
		if (sPopAd != null)
		{
			sPopAd.dismiss();
			sPopAd = null;
		}
	}
}
