/*
 * Puts two reminders in DataApp only, marks both as running with an hour elapsed, and fakes a task
 * list with Chat in front. Starting ReminderService with the launch action and advancing the main
 * looper a minute runs one poll. The tests check that only the front app gets an AlertActivity
 * with its extras. Reminders that are switched off, or a stopped service, must alert nothing, and
 * the boot broadcast starts the service unless enable_reminder is false.
 */
package com.jalratec.appreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;

/** The service's poll and its start at boot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest
{
	private DataApp app;

	@Before
	public void twoRemindersWithChatInFront()
	{
		// A new process starts with no poll running; the static outlives each test's process.
		ReminderService.isRunning = false;
		app = (DataApp) RuntimeEnvironment.getApplication();
		// These go into DataApp's memory list alone; the poll works from reminder_list, as the
		// flag test below relies on.
		app.addApp("com.example.chat", "Chat", 30, true, true);
		app.addApp("com.example.game", "Game", 1, true, false);
		// Both reminders' intervals have passed, as if each app had been in front since long ago.
		for (AppObject ao : app.reminder_list)
		{
			ao.setRunning(true);
			// An hour back puts both the 30-minute and the 1-minute interval behind them, so only
			// the front check tells them apart.
			ao.setElapsed(System.currentTimeMillis() - 3600000L);
		}

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example.chat", "com.example.chat.Main");
		// Only Chat heads the task list, so Game is not in front although it is due.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private ServiceController<ReminderService> start()
	{
		Intent launch = new Intent(app, ReminderService.class).setAction(ReminderService.LAUNCH_SERVICE);
		// The launch action schedules the poll on the main looper, which nextPoll then advances.
		return Robolectric.buildService(ReminderService.class, launch).create().startCommand(0, 1);
	}

	private static void nextPoll()
	{
		// Advancing the main looper's clock by a minute runs whatever was posted with up to that
		// delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
	}

	@Test
	public void pollAlertsForTheAppInFrontOnly()
	{
		ServiceController<ReminderService> service = start();
		nextPoll();

		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("com.example.chat", alert.getStringExtra("pkg"));
		assertEquals("Chat", alert.getStringExtra("name"));
		assertEquals("30 minute", alert.getStringExtra("interval"));
		assertTrue(alert.getBooleanExtra("vibrate", false));
		// There is no second activity: Game is due but not in front.
		assertNull(shadowOf(app).getNextStartedActivity());
		service.destroy();
	}

	@Test
	public void pollWithEveryReminderOffAlertsNothing()
	{
		for (AppObject ao : app.reminder_list)
			ao.setFlag(false);
		ServiceController<ReminderService> service = start();
		nextPoll();

		assertNull(shadowOf(app).getNextStartedActivity());
		service.destroy();
	}

	@Test
	public void stoppedServiceAlertsNothing()
	{
		ServiceController<ReminderService> service = start();
		// A second start command, id 2, goes to the same instance with STOP_SERVICE before the
		// poll time comes.
		service.withIntent(new Intent(app, ReminderService.class).setAction(ReminderService.STOP_SERVICE)).startCommand(0, 2);
		service.destroy();
		nextPoll();

		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bootStartsTheServiceUnlessRemindersAreOff()
	{
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling delivers the broadcast to the boot receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ReminderService.LAUNCH_SERVICE, shadowOf(app).getNextStartedService().getAction());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_reminder", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver reads enable_reminder on each boot, so the second boot starts nothing.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
