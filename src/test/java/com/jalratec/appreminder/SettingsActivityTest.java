/*
 * Opens settings from MainActivity's menu item 3 and clicks preference rows by position. Row 0
 * toggles enable_reminder, sending STOP_SERVICE and then LAUNCH_SERVICE, and empties DataApp's app
 * list. Row 2 opens AboutActivity, and home finishes the screen.
 */
package com.jalratec.appreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	@Test
	public void reminderSwitchStopsAndStartsTheServiceAndAboutOpens()
	{
		DataApp app = (DataApp) RuntimeEnvironment.getApplication();
		// One App is put in the list so that emptying it on a preference change can be seen.
		app.list.add(new App());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity starts the service on create; clearing that leaves only the settings
		// screen's own starts to read.
		shadowOf(main).clearStartedServices();
		shadowOf(main).clickMenuItem(3);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = settings.getListView();

		// A null view is enough: the click goes to the preference at position 0.
		list.performItemClick(null, 0, 0);
		assertEquals(ReminderService.STOP_SERVICE, shadowOf(settings).getNextStartedService().getAction());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_reminder", true));
		assertTrue(app.list.isEmpty());

		list.performItemClick(null, 0, 0);
		assertEquals(ReminderService.LAUNCH_SERVICE, shadowOf(settings).getNextStartedService().getAction());

		list.performItemClick(null, 2, 2);
		Intent about = shadowOf(settings).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}
}
