// Stand-in for the QuMi ad SDK, which is not rebuilt here: the banner is a plain, empty View.
package com.valneno.sdkoffer;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}
}
