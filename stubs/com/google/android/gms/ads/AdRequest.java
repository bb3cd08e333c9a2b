// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a request that carries
// nothing, since no ad server is reached.
package com.google.android.gms.ads;

public class AdRequest
{
	public static final String DEVICE_ID_EMULATOR = "emulator";

	private AdRequest()
	{
	}

	public static class Builder
	{
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
