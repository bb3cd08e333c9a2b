// Stand-in for the Flurry analytics SDK: the versions Maven Central serves have no
// onStartSession(Context, String). Sessions are neither recorded nor sent anywhere.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent
{
	public static void onStartSession(Context context, String apiKey)
	{
	}

	public static void onEndSession(Context context)
	{
	}
}
