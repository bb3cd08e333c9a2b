/*
 * Stores one Chat reminder and reloads DataApp, then opens AlertActivity with the extras a poll
 * would send. The tests check the message and vibration and that Back is ignored. Closing with
 * reminder_toggle ticked must switch the reminder off in memory and in the database, while an
 * unticked close keeps it on. A zh run checks that the QuMi ads appear.
 */
package com.jalratec.appreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valneno.sdkoffer.QuMiDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The popup, started with the extras ReminderService gives it. */
@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest
{
	private DataApp app;

	@Before
	public void storeChatReminder()
	{
		app = (DataApp) RuntimeEnvironment.getApplication();
		// Written before onCreate, so both reminder_list and the database hold the reminder the
		// tests read at index 0.
		new SqlDb(app).addApp("com.example.chat", "Chat", 30, true, true);
		app.onCreate();
	}

	private AlertActivity open()
	{
		Intent intent = new Intent(app, AlertActivity.class);
		intent.putExtra("pkg", "com.example.chat");
		intent.putExtra("name", "Chat");
		intent.putExtra("interval", "30 minute");
		intent.putExtra("vibrate", true);
		return Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
	}

	@Test
	public void dontRemindSwitchesTheReminderOff()
	{
		AlertActivity alert = open();
		assertEquals("You have used Chat for 30 minute.", ((TextView) alert.findViewById(R.id.reminder_info)).getText().toString());
		// The vibrate extra is true, and the popup vibrates for 30 ms.
		assertEquals(30, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		alert.onBackPressed();
		// Back is swallowed: the popup stays open until a close button is used.
		assertFalse(alert.isFinishing());

		alert.findViewById(R.id.reminder_toggle).performClick();
		Button close = (Button) alert.findViewById(R.id.tv_close);
		// Ticking the toggle relabels the close button with close_popup.
		assertEquals(alert.getString(R.string.close_popup), close.getText().toString());
		close.performClick();

		assertTrue(alert.isFinishing());
		assertFalse(app.reminder_list.get(0).getFlag());
		// A fresh SqlDb reads the stored row, which shows the flag was written through and not
		// only changed in memory.
		assertFalse(new SqlDb(app).getAllApps().get(0).getFlag());
	}

	@Test
	public void closingUntickedKeepsTheReminderAndRemindByOpensTheList()
	{
		AlertActivity alert = open();
		alert.findViewById(R.id.remind_by).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());

		alert.findViewById(R.id.tv_close).performClick();
		assertTrue(alert.isFinishing());
		assertTrue(app.reminder_list.get(0).getFlag());
		assertTrue(new SqlDb(app).getAllApps().get(0).getFlag());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseShowsTheQuMiAds()
	{
		open();
		// Under zh, just opening the popup puts a QuMi dialog on screen.
		assertTrue(ShadowDialog.getLatestDialog() instanceof QuMiDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		// The banner is the content view's last child, so it was added after the layout.
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertTrue(banner instanceof com.valneno.sdkoffer.AdView);
	}
}
