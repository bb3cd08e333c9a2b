/*
 * Reaches the about screen through MainActivity's menu item 1 and checks its version text. It then
 * checks that tv_close2 starts a VIEW intent for the app's store page and finishes the screen.
 */
package com.jalratec.appreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest
{
	@Test
	public void showsTheVersionAndOpensTheStorePage()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(1);
		// The intent MainActivity started is replayed, so AboutActivity gets exactly what the menu
		// sent.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());

		about.findViewById(R.id.tv_close2).performClick();
		Intent store = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.jalratec.appreminder", store.getDataString());
		// Finishing is checked after the click, so one tap both opens the store page and closes
		// the screen.
		assertTrue(about.isFinishing());
	}
}
