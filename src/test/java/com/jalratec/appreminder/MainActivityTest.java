/*
 * Seeds two reminders in SqlDb, reloads DataApp, and drives MainActivity and the screens it opens.
 * The tests cover the list rows and ad banner, and whether the service starts, which depends on
 * enable_reminder. They also cover picking apps through AppActivity into ReminderOptionsActivity,
 * editing an interval, and removing a reminder from the context menu. Helpers install fake
 * packages in the shadow PackageManager, press dialog buttons and build rows straight from the
 * adapter.
 */
package com.jalratec.appreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The main screen, adding, editing and removing reminders. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private DataApp app;

	@Before
	public void storeTwoReminders()
	{
		app = (DataApp) RuntimeEnvironment.getApplication();
		SqlDb db = new SqlDb(app);
		// Arguments run package, name, minutes, reminder on, vibrate: Chat is on without
		// vibration, and Game is off with it.
		db.addApp("com.example.chat", "Chat", 45, true, false);
		db.addApp("com.example.game", "Game", 120, false, true);
		// As at a process start: DataApp loads what SqlDb holds.
		app.onCreate();
	}

	static void install(String pkg, String label)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "2.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// nonLocalizedLabel is what the package manager returns as the label, so AppActivity shows
		// this text.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private MainActivity launch()
	{
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** Dialog buttons report their clicks through the main looper. */
	private static void press(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		// Without idling, the listener has not yet run when the next assertion reads the database.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses the first row and picks an item of its context menu: 0 view, 1 remove. */
	private static void longPressFirstRow(ListView list, int item)
	{
		list.showContextMenuForChild(list.getChildAt(0));
		// The menu is read back as the latest AlertDialog, whose item index picks the action.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static View row(ListView list, int position)
	{
		// Passing null asks the adapter for a fresh row, independent of what the ListView has laid
		// out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int position(List<App> apps, String pkg)
	{
		for (int i = 0; i < apps.size(); i++)
			if (apps.get(i).getPkg().equals(pkg))
				return i;
		throw new AssertionError(pkg + " not listed");
	}

	@Test
	public void listsStoredRemindersAndStartsTheService()
	{
		// Only Chat is installed, so Game shows its package name and the uninstalled icon instead
		// of a label.
		install("com.example.chat", "Chat");
		MainActivity activity = launch();

		ListView list = activity.getListView();
		assertEquals(2, list.getAdapter().getCount());
		View chat = row(list, 0);
		assertEquals("Chat", text(chat, R.id.appname));
		// 45 minutes stays in minutes, while Game's 120 is shown as 2 hour.
		assertEquals("Every 45 minute", text(chat, R.id.text));
		assertEquals("Enabled", text(chat, R.id.info));
		View game = row(list, 1);
		assertEquals("com.example.game", text(game, R.id.appname));
		assertEquals(R.drawable.uninstalled, shadowOf(((ImageView) game.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
		assertEquals("Every 2 hour", text(game, R.id.text));
		assertEquals("Disabled", text(game, R.id.info));
		assertEquals(View.GONE, activity.findViewById(R.id.disabled).getVisibility());
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.mainLayout);
		// The banner is the last child of mainLayout, so it was appended after the list.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof com.google.android.gms.ads.AdView);
		// With enable_reminder unset, MainActivity starts ReminderService with the launch action.
		assertEquals(ReminderService.LAUNCH_SERVICE, shadowOf(activity).getNextStartedService().getAction());
	}

	@Test
	public void remindersOffShowsTheNoticeAndStartsNoService()
	{
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_reminder", false).commit();
		MainActivity activity = launch();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.disabled).getVisibility());
		assertNull(shadowOf(activity).getNextStartedService());
	}

	@Test
	public void addsTheTickedApps()
	{
		install("com.example.mail", "Mail");
		install("com.example.maps", "Maps");
		MainActivity main = launch();
		// Menu item 2 opens the app picker; its intent is replayed below to build AppActivity.
		shadowOf(main).clickMenuItem(2);

		Intent pick = shadowOf(main).getNextStartedActivity();
		AppActivity picker = Robolectric.buildActivity(AppActivity.class, pick).setup().get();
		ListView list = picker.getListView();
		for (String pkg : new String[] { "com.example.mail", "com.example.maps" })
		{
			// The row is looked up in DataApp.list, whose order follows the package manager rather
			// than install order.
			int i = position(app.list, pkg);
			// The click reaches onListItemClick, which toggles the App; a newly built row view
			// then shows the tick.
			list.performItemClick(row(list, i), i, i);
			assertTrue(((CheckBox) row(list, i).findViewById(R.id.checked)).isChecked());
		}
		shadowOf(picker).clickMenuItem(0);
		assertTrue(picker.isFinishing());

		Intent options = shadowOf(picker).getNextStartedActivity();
		// Only the two ticked apps are sent, in list order, as package,name.
		assertEquals(Arrays.asList("com.example.mail,Mail", "com.example.maps,Maps"), options.getStringArrayListExtra("app_list"));
		ReminderOptionsActivity optionsActivity = Robolectric.buildActivity(ReminderOptionsActivity.class, options).setup().get();
		shadowOf(optionsActivity).clickMenuItem(0);

		SqlDb db = new SqlDb(app);
		// Saving from options with no interval chosen stores 60 minutes for each app.
		assertEquals(60, db.getAppTime("com.example.mail"));
		assertEquals(60, db.getAppTime("com.example.maps"));
		MainActivity reopened = Robolectric.buildActivity(MainActivity.class, shadowOf(optionsActivity).getNextStartedActivity()).setup().get();
		ListView reminders = reopened.getListView();
		// The two seeded reminders plus the two added ones; the new ones follow at positions 2 and
		// 3.
		assertEquals(4, reminders.getAdapter().getCount());
		assertEquals("Mail", text(row(reminders, 2), R.id.appname));
		assertEquals("Every 1 hour", text(row(reminders, 3), R.id.text));
	}

	@Test
	public void editsATappedReminder()
	{
		MainActivity main = launch();
		ListView list = main.getListView();
		// Tapping Game, which is off and vibrating, opens its options filled from that reminder.
		list.performItemClick(row(list, 1), 1, 1);

		ReminderOptionsActivity options = Robolectric.buildActivity(ReminderOptionsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertFalse(((CheckBox) options.findViewById(R.id.reminder_toggle)).isChecked());
		assertTrue(((CheckBox) options.findViewById(R.id.vibrate_toggle)).isChecked());
		assertEquals("2 hours", ((TextView) options.findViewById(R.id.reminder_interval_hint)).getText().toString());

		// Clicking show_vibrate flips the vibrate box, here from ticked to unticked.
		options.findViewById(R.id.show_vibrate).performClick();
		options.findViewById(R.id.edit_reminder_interval).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 3 of the interval list is 15 minutes, which the positive button applies to the
		// hint.
		shadowOf(dialog).clickOnItem(3);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("15 minutes", ((TextView) options.findViewById(R.id.reminder_interval_hint)).getText().toString());
		shadowOf(options).clickMenuItem(0);

		List<AppObject> stored = new SqlDb(app).getAllApps();
		assertEquals(2, stored.size());
		// Index 1 is still Game: editing updates the row in place instead of adding one.
		assertEquals(15, stored.get(1).getTime());
		assertFalse(stored.get(1).getVibrate());
		assertEquals(15, app.reminder_list.get(1).getTime());
		assertFalse(app.reminder_list.get(1).getVibrate());
		// The stored reminder uses the singular unit, while the options hint reads 15 minutes.
		assertEquals("15 minute", app.reminder_list.get(1).getDisplayTime());
	}

	@Test
	public void viewFromTheContextMenuShowsAnUnlistedIntervalAsTheFirstLabel()
	{
		MainActivity main = launch();
		longPressFirstRow(main.getListView(), 0);

		ReminderOptionsActivity options = Robolectric.buildActivity(ReminderOptionsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Chat's 45 minutes is not among the dialog's choices, so the hint falls back to the first
		// label, 1 minute.
		assertEquals("1 minute", ((TextView) options.findViewById(R.id.reminder_interval_hint)).getText().toString());
	}

	@Test
	public void removesAReminderOnlyWhenConfirmed()
	{
		MainActivity main = launch();
		ListView list = main.getListView();

		longPressFirstRow(list, 1);
		// The negative button dismisses the dialog without deleting, so both stored rows remain.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, new SqlDb(app).getAppsCount());

		longPressFirstRow(list, 1);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		// Removal reaches the database, DataApp's list and the adapter, and a toast confirms it.
		assertFalse(new SqlDb(app).isAppExisted("com.example.chat"));
		assertEquals(1, app.reminder_list.size());
		assertEquals(1, main.getListView().getAdapter().getCount());
		assertEquals("Reminder removed", ShadowToast.getTextOfLatestToast());
	}
}
