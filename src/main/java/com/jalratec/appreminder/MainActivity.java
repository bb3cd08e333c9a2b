/*
 * Home screen listing stored reminders from DataApp.reminder_list through MainViewAdapter, rebuilt
 * on every resume. A tap or the context menu opens a reminder's options, the context menu can
 * delete one after a confirmation, and the action bar leads to the about, add and settings
 * screens. On creation it starts ReminderService when reminders are enabled and it is not already
 * started, and picks a Google ads banner or a QuMiConnect ad view by the default language. A
 * Flurry session is opened in onStart and closed in onStop.
 */
package com.jalratec.appreminder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valneno.sdkoffer.QuMiConnect;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends SherlockListActivity
{
	LinearLayout down_layout;
	android.app.AlertDialog notInstalledDialog;
	View view;
	/**
	 * Replaced with a fresh adapter over the shared reminder list on each populateList call.
	 */
	MainViewAdapter lva;
	
	SharedPreferences sp;
	TextView tvDisabled;
	TextView tv_conflict_info;
	LinearLayout up_layout;
	LinearLayout skip_layout;
	
	private SqlDb db;
	private DataApp dataApp;
	
	// Google ads;
 	private AdView adView;
		
	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	/**
	 * Wipes every key in the default preferences, so enable_reminder then reads as its default
	 * true.
	 */
	void clearKeys()
	{
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// The disabled notice shows only when enable_reminder is explicitly false; a missing key
		// counts as enabled.
		if (sp.getBoolean("enable_reminder", true))
			tvDisabled.setVisibility(View.GONE);
		else
			tvDisabled.setVisibility(View.VISIBLE);
		
		// Rebuilding here picks up entries added or edited on other screens, which change
		// reminder_list directly.
		populateList();
				
		if (adView != null)
			adView.resume();
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		
		registerForContextMenu(getListView());

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		dataApp = (DataApp) getApplication();

		String currentLanguage = Locale.getDefault().getLanguage();

		db = new SqlDb(this);
		
		if(currentLanguage.equalsIgnoreCase("zh")){
	        QuMiConnect.ConnectQuMi(this, "YOUR_QUMI_APP_ID", "YOUR_QUMI_APP_SECRET");
	        QuMiConnect.getQumiConnectInstance(this).initPopAd(this);	        						
		}									
		
		tvDisabled = (TextView) findViewById(R.id.disabled);
				
		// Start reminder Service;
		boolean flag = sp.getBoolean("enable_reminder", true);
		// Skips the start request when ReminderService reports it is already started.
		if (flag && (!ReminderService.isServiceStarted()))
		{
			Intent launchIntent = new Intent(MainActivity.this, ReminderService.class);
			launchIntent.setAction(ReminderService.LAUNCH_SERVICE);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(launchIntent);
		}			
		
		// Only the language code is checked, so zh in any region gets the QuMiConnect view.
		if(currentLanguage.equalsIgnoreCase("zh"))
			loadQumiAds();
		else
		loadGoogleAds();		
	}	
	
	// Google ads;
	private void loadGoogleAds(){
		//load ad;
		AdRequest adRequest = new AdRequest.Builder()
      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
      .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
    
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");		
    RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);   
    layout.addView(adView);
    
    adView.loadAd(adRequest);			
	}
	
	// Qumi ads;
	private void loadQumiAds(){
		com.valneno.sdkoffer.AdView myAd = new com.valneno.sdkoffer.AdView(this);
		FrameLayout.LayoutParams lp_Left_Bottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp_Left_Bottom.gravity = Gravity.BOTTOM | Gravity.CENTER;
		addContentView(myAd, lp_Left_Bottom);
	}
	
	@Override
	public void onDestroy()
	{
		// adView is set only on the non-zh path, hence the null checks here, in onPause and in
		// onResume.
		if (adView != null)
			adView.destroy();		
		
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		if (adView != null)
			adView.pause();
		
		super.onPause();
	}
	
	/**
	 * Linear search by package, ignoring case; returns null when no entry matches.
	 */
	private AppObject findApp(String pkg)
	{
		AppObject reminder = null;
		
		for (AppObject ao : dataApp.reminder_list)
		{
			if (ao.getPkg().equalsIgnoreCase(pkg))
			{
				reminder = ao;			
				break;				
			}
		}
		
		return reminder;
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{			
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int menuItemId = item.getItemId();
		int position = info.position;	
		
		// The menu position indexes reminder_list directly, which relies on the adapter showing
		// that same list in the same order.
		AppObject reminder = dataApp.reminder_list.get(position);
		final String pkg = reminder.getPkg();
				
		// Ids come from onCreateContextMenu: 1 opens the options screen, 3 asks to delete; other
		// ids do nothing but still report handled.
		switch (menuItemId)
		{		
			case 1: // edit;
				editOption(reminder);
				break;
			case 3:
				delete(pkg);
				break;
		}
		
		return true;
	}
	
	public void delete(final String pkg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.delete).setMessage(R.string.delete_confirm)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Removes from SqlDb first, then drops the matching in-memory entry and
					// redraws, so storage and list stay in step.
					db.removeApp(pkg);
					dataApp.reminder_list.remove(findApp(pkg));
					populateList();
					Toast.makeText(MainActivity.this, R.string.deleted, Toast.LENGTH_SHORT).show();
				}
			}).setNegativeButton(R.string.cancel, null);
		AlertDialog alert = builder.create();
		alert.show();				
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;		
		AppObject reminder = dataApp.reminder_list.get(position);
		String pkg = reminder.getPkg();
		
		// The header uses the installed app's label, falling back to the package name when the
		// package is not installed.
		String appName = getAppName(pkg);		
		menu.setHeaderTitle(appName);
		menu.add(0, 1, 1, R.string.view);
		menu.add(0, 3, 3, R.string.remove);
	}
	
	private String getAppName(String pkg)
	{
		PackageManager pMgr = getPackageManager();
		ApplicationInfo pInfo = null;
		try
		{
			pInfo = pMgr.getApplicationInfo(pkg, 0);
			pMgr.getApplicationLabel(pInfo);
		} 
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();			
		}
		
		String appName = (String) (pInfo != null ? pMgr.getApplicationLabel(pInfo): pkg);
		return appName;
	}	
	
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		boolean bProcessed = false;

		int idx = item.getItemId();
		// Ids match onCreateOptionsMenu: 1 about, 2 add, 3 settings; anything else goes to the
		// superclass.
		switch (idx) {
		case 1:
			bProcessed = true;
			startActivity(new Intent(this, AboutActivity.class));
			break;

		case 2:
			// Clears earlier picks so the add screen starts with no apps selected.
			dataApp.unselectApps();
			startActivity(new Intent(this, AppActivity.class));
			bProcessed = true;
			break;

		case 3:
			startActivity(new Intent(this, SettingsActivity.class));
			bProcessed = true;
			break;
		}

		if (!bProcessed) {
			bProcessed = super.onOptionsItemSelected(item);
		}
		return bProcessed;
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 3, 0, R.string.settings).setIcon(R.drawable.settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 2, 0, R.string.add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 1, 0, R.string.about_title).setIcon(R.drawable.about).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id)
	{		
        // The row id is used as the index into reminder_list, the same list the adapter is built
        // on.
        int selectionRowID = (int) id;
        AppObject reminder = dataApp.reminder_list.get(selectionRowID);
        editOption(reminder);
	}
	
	/**
	 * Sends a one-entry app_list as "package,name" plus the current enabled flag, interval and
	 * vibrate flag, so ReminderOptionsActivity opens prefilled for this reminder.
	 */
	private void editOption(AppObject reminder)
	{
		ArrayList<String> app_list = new ArrayList<String>();
		app_list.add(reminder.getPkg() + "," + reminder.getName());

		Intent intent = new Intent(MainActivity.this, ReminderOptionsActivity.class);
		intent.putStringArrayListExtra("app_list", app_list);
		intent.putExtra("enabled", reminder.getFlag());
		intent.putExtra("interval", reminder.getTime());
		intent.putExtra("vibrate", reminder.getVibrate());
		startActivity(intent);		
	}
	
	@Override
	public void onBackPressed()
	{
		this.finish();
	}
	
	public void populateList()
	{
		// A new adapter is made each time instead of reusing lva; it reads reminder_list in place,
		// so it reflects the current entries.
		lva = new MainViewAdapter(this, R.layout.main_item, dataApp.reminder_list);
		setListAdapter(lva);
		lva.notifyDataSetChanged();
	}
}
