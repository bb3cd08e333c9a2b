/*
 * Shows the about screen: a version line from a string resource plus the installed versionName,
 * and a button that opens the app's store listing and then closes this screen.
 */
package com.jalratec.appreminder;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

public class AboutActivity extends SherlockActivity
{
	Button tvClose;
	boolean mVibrate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		tvClose = (Button) findViewById(R.id.tv_close2);
		// Despite the field name, the click fires an ACTION_VIEW intent on the store listing URL
		// before finishing.
		tvClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.jalratec.appreminder")));
				finish();				
			}
		});
		
		TextView tvVersion = (TextView) findViewById(R.id.version);
		tvVersion.setText(getVersion());
	}
	
	/**
	 * Appends a space and versionName to the label, e.g. "Version" and "1.2" give "Version 1.2";
	 * if the own package is not found, the bare label is returned.
	 */
	private String getVersion()
	{
		String versionStr = getString(R.string.version);
		
		try
		{
			PackageInfo pInfo  = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			versionStr += " " + pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}	
		
		return versionStr;	
	}
}
