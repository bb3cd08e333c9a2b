/*
 * Checks the interval text at the hour boundary through both SqlDb and DataApp. It also checks
 * that DataApp's update and stop calls find a reminder whatever the case of its package name.
 */
package com.jalratec.appreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Rules that the screen tests do not walk: interval text and DataApp's package match. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	@Test
	public void intervalTextIsMinutesBelowAnHourThenWholeHours()
	{
		DataApp app = (DataApp) RuntimeEnvironment.getApplication();
		SqlDb db = new SqlDb(app);
		int[] minutes = { 59, 60, 119 };
		// Whole hours only: 119 minutes is 1 hour 59 minutes, yet it shows as 1 hour.
		String[] shown = { "59 minute", "1 hour", "1 hour" };
		for (int i = 0; i < minutes.length; i++)
		{
			db.addApp("pkg" + i, "App", minutes[i], true, false);
			app.addApp("pkg" + i, "App", minutes[i], true, false);
		}

		List<AppObject> stored = db.getAllApps();
		for (int i = 0; i < minutes.length; i++)
		{
			assertEquals(shown[i], stored.get(i).getDisplayTime());
			assertEquals(shown[i], app.reminder_list.get(i).getDisplayTime());
		}
	}

	@Test
	public void dataAppMatchesPackagesIgnoringCase()
	{
		DataApp app = (DataApp) RuntimeEnvironment.getApplication();
		app.addApp("com.Example.Chat", "Chat", 30, true, false);

		// Lower case still finds com.Example.Chat and overwrites its time and vibrate flag.
		app.updateApp("com.example.chat", "Chat", 5, true, true);
		AppObject chat = app.reminder_list.get(0);
		assertEquals(5, chat.getTime());
		assertTrue(chat.getVibrate());

		// An unknown package changes nothing and adds no reminder.
		app.updateApp("com.example.other", "Other", 60, false, false);
		assertEquals(1, app.reminder_list.size());
		assertTrue(chat.getFlag());

		// Upper case matches too, and this call switches the reminder off.
		app.stopRemind("COM.EXAMPLE.CHAT");
		assertFalse(chat.getFlag());
	}
}
