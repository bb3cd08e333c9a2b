/*
 * Preference screen whose "enable_reminder" switch starts or stops ReminderService by sending
 * start intents with the LAUNCH_SERVICE or STOP_SERVICE action, and whose "about" entry opens
 * AboutActivity. While the screen is resumed, a shared-preference listener empties DataApp.list
 * whenever any preference changes. Home in the action bar just finishes the screen.
 */
package com.jalratec.appreminder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public class SettingsActivity extends SherlockPreferenceActivity implements Preference.OnPreferenceChangeListener {
	
	@Override
	protected void onPause() {
		super.onPause();
		// unhook OnSharedPreferenceChangeListener
	    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(myPrefListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(myPrefListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// Only enable_reminder gets this listener, so onPreferenceChange is called for that key
		// alone.
		findPreference("enable_reminder").setOnPreferenceChangeListener(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		dataApp = (DataApp)getApplication();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		switch(menuId) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
		if(preference.getKey().equalsIgnoreCase("about")) {
			startActivity(new Intent(this, AboutActivity.class));
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	// monitor preference onPreferenceChange events
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets the preference store its new value; any other key would be rejected
		// with false.
		boolean ret = false;
		
		if( preference.getKey().equalsIgnoreCase("enable_reminder") ) {
			boolean enabled = (Boolean) newValue;
			if( enabled ) {
				// start service
				Intent launchIntent = new Intent(SettingsActivity.this, ReminderService.class);
				launchIntent.setAction(ReminderService.LAUNCH_SERVICE);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Both branches go through startService; ReminderService.onStart reads the action
				// and stops itself when it is STOP_SERVICE.
				SettingsActivity.this.startService(launchIntent);   
			} else {
				// stop service
				Intent launchIntent = new Intent(SettingsActivity.this, ReminderService.class);
				launchIntent.setAction(ReminderService.STOP_SERVICE);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				SettingsActivity.this.startService(launchIntent);
			}
			ret = true;
		}
		return ret;
	}
	
	
	
	// Monitor for any changes in preferences
	SharedPreferences.OnSharedPreferenceChangeListener myPrefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			// dataApp is set in onCreate, which runs before onResume registers this listener;
			// every changed key, including enable_reminder, clears the list.
			dataApp.list.clear(); 
		}
	};
	
	
	DataApp dataApp;
}
