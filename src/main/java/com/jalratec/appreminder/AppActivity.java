/*
 * Fills the app-wide DataApp.list from PackageManager when that list is empty, shows it through
 * ListViewAdapter, and flips the selected flag of whichever App is tapped. Because the ticks live
 * on the shared App objects, they stay set on a later visit until the list is emptied.
 */
package com.jalratec.appreminder;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

/**
 * Lists the installed apps. A tap ticks or unticks a row, and OK sends the ticked apps as
 * "pkg,name" strings in "app_list" to ReminderOptionsActivity.
 */
public class AppActivity extends SherlockListActivity
{
	private DataApp dataApp;
	private ListViewAdapter lva;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The cast holds only if DataApp is the application class; the list lives there so it
		// outlasts this activity.
		dataApp = (DataApp) getApplication();

		// The list is kept between visits. SettingsActivity empties it on any preference change,
		// so it is filled again here.
		if (dataApp.list.isEmpty())
		{
			PackageManager pMgr = getPackageManager();
			// Flags 0 ask for no extra package data; every installed package is listed, in the
			// order the manager returns them.
			for (PackageInfo pInfo : pMgr.getInstalledPackages(0))
			{
				App app = new App();
				app.setDrawable(pMgr.getApplicationIcon(pInfo.applicationInfo));
				app.setName(pMgr.getApplicationLabel(pInfo.applicationInfo).toString());
				app.setPkg(pInfo.packageName);
				app.setVersion(pInfo.versionName);
				dataApp.list.add(app);
			}
		}

		lva = new ListViewAdapter(this, R.layout.app_item, dataApp.list);
		setListAdapter(lva);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		// The adapter shows this same list, so a row's position indexes it directly.
		App app = dataApp.list.get(position);
		app.setSelected(!app.getSelected());
		lva.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 0, 0, R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case 0:
			ArrayList<String> app_list = new ArrayList<String>();
			for (App app : dataApp.list)
			{
				if (app.getSelected())
					app_list.add(app.getPkg() + "," + app.getName());
			}

			Intent intent = new Intent(this, ReminderOptionsActivity.class);
			intent.putStringArrayListExtra("app_list", app_list);
			startActivity(intent);
			// Finishing here means Back from the options screen does not return to this picker.
			finish();
			return true;

		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
