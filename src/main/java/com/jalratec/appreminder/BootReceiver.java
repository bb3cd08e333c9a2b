/*
 * On any broadcast it receives, starts ReminderService with the LAUNCH_SERVICE action unless the
 * enable_reminder preference is false; a missing preference counts as enabled, as in MainActivity.
 */
package com.jalratec.appreminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		boolean flag = sp.getBoolean("enable_reminder", true);
		if (flag)
		{
			Intent launchIntent = new Intent(context, ReminderService.class);
			launchIntent.setAction(ReminderService.LAUNCH_SERVICE);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(launchIntent);
		}
	}
}
