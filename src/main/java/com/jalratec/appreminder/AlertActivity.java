/*
 * Pop-up shown when a reminder fires: it reads the app name, package, interval text and vibrate
 * flag from the launching intent, shows a formatted message, and lets the user close it,
 * optionally turning the reminder off in both DataApp's list and SqlDb so the change survives a
 * reload. A Chinese default locale gets a QuMiConnect pop-up ad; any other gets an interstitial
 * shown once it has loaded.
 */
package com.jalratec.appreminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valneno.sdkoffer.QuMiConnect;

import java.util.Locale;

public class AlertActivity extends SherlockActivity
{
	private InterstitialAd interstitial;
	Button tvClose;
	CheckBox cbReminder;
	TextView tvRemindBy;
	
	// data from intent;
	String mName;
	String mPkg;
	/**
	 * Arrives as ready-made text, not minutes; it is only used in the message.
	 */
	String mInterval;
	boolean mVibrate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup);
		
		String currentLanguage = Locale.getDefault().getLanguage();
        if(currentLanguage.equalsIgnoreCase("zh")){
        	
        	QuMiConnect.getQumiConnectInstance(this).initPopAd(this);
        	        	
        }
		
		// get intent info;
		Intent data = getIntent();
		mName = data.getStringExtra("name");
		mPkg = data.getStringExtra("pkg");
		mInterval = data.getStringExtra("interval");
		mVibrate = data.getBooleanExtra("vibrate", false);
		
		// set items;
		TextView tvInfo = (TextView) findViewById(R.id.reminder_info);
		TextView tvRemindBy = (TextView) findViewById(R.id.remind_by);
		tvRemindBy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				startActivity(new Intent(AlertActivity.this, MainActivity.class));
			}
		});
		
		String timeup_hint = getString(R.string.timeup_hint);
		// The hint resource takes the name first and the interval second.
		timeup_hint = String.format(timeup_hint, mName, mInterval);
		tvInfo.setText(timeup_hint);
		
		// close action;
		tvClose = (Button) findViewById(R.id.tv_close);
		tvClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// cbReminder is assigned further down in onCreate; this listener reads it only at
				// click time, when it is already set.
				if (cbReminder.isChecked())
				{
					DataApp dataApp = (DataApp) getApplication();
					dataApp.stopRemind(mPkg);
					SqlDb db = new SqlDb(AlertActivity.this);
					db.stopRemind(mPkg);
				}

				finish();				
			}
		});
		
		// 'don't remind' checkbox;
		cbReminder = (CheckBox) findViewById(R.id.reminder_toggle);
		cbReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked)
			{
				// Checked means closing also turns the reminder off, so the label switches between
				// the close and reset-timer texts.
				if (isChecked)
					tvClose.setText(R.string.close_popup);
				else
					tvClose.setText(R.string.reset_timer);				
			}
		});
		
		if(currentLanguage.equalsIgnoreCase("zh")){
			QuMiConnect.getQumiConnectInstance(this).showPopUpAd(this);
    	}
		else{
			// show ad;
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

			// Create the interstitial.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

			// Create ad listener.
			interstitial.setAdListener(new AdListener()
			{
			 @Override
			 public void onAdLoaded()
			 {
				// Showing from the load callback makes the interstitial appear as soon as it is
				// ready.
				displayInterstitial();
			 }
			});		

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);
			}
	}

	// Invoke displayInterstitial() when you are ready to display an interstitial.
	public void displayInterstitial() {
	 if (interstitial.isLoaded()) {
	    interstitial.show();
	  }
	}
	
	@Override
	public void onBackPressed(){
		// Swallows the back key without calling super, so the close button is the only way out.
		return;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Gives a 30 ms buzz each time the pop-up comes to the front, when the intent asked for
		// vibration.
		if (mVibrate)
		{
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(30);
		}
	}
}
