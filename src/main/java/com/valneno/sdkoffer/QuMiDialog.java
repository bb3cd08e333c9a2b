/*
 * Builds a dialog whose one-argument constructor adds a clickable view showing a drawable; tapping
 * it hands closing to QuMiConnect.
 */
package com.valneno.sdkoffer;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalratec.appreminder.R;

public class QuMiDialog extends Dialog{
	private View adView ;
	public QuMiDialog(Context context,boolean cancelable,
			android.content.DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		Log.i("MprivateDialog", "3");
	}

	/**
	 * Like the other two-argument constructor, this leaves adView null and adds no content.
	 */
	public QuMiDialog(Context context,int style) {
		super(context, style);
		Log.i("MprivateDialog", "2");
		
	}

	public QuMiDialog(Context context) {
		super(context);
		Log.i("MprivateDialog", "1");
		adView = new View(context);
		adView.setBackgroundResource(R.drawable.about);
		adView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				Log.i("5555", "33333333333");
				// Closing goes through the static QuMiConnect.canceldialog() instead of this
				// dialog's own dismiss().
				QuMiConnect.canceldialog();
			}
		});
		// Width and height are raw pixels, so the view is 480 by 75 on every screen density.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(480,75);
		addContentView(adView, layoutParams);
	}

}
