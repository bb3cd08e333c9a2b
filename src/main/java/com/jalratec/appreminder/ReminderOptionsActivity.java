/*
 * Edits one set of reminder options (enabled, vibrate, interval in minutes) and applies it to
 * every app listed in the launching intent's "app_list". Starting values come from intent extras
 * and are shown by updateView. Row taps toggle the checkboxes, and an interval picker dialog
 * changes mInterval. The OK action writes the options for each listed app to both SqlDb and the
 * DataApp in-memory list, updating apps that already have a row and inserting the others. It then
 * opens MainActivity and finishes.
 */
package com.jalratec.appreminder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;

public class ReminderOptionsActivity extends SherlockActivity {
	
	/**
	 * Interval in minutes; it is shown with its own label only if it matches one of the
	 * R.array.timer_value strings, otherwise the first label is shown.
	 */
	private int mInterval = 60;
	private boolean mVibrate = false;
	private boolean mEnable = true;
	CheckBox tbEnable;
	CheckBox tbVibrate;
	ImageView ivInterval;
	TextView tvInterval;
	ArrayList<String> app_list;
	DataApp dataApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_options);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
		final Intent intent = getIntent();
		// Callers must supply "app_list", because OK iterates over it.
		app_list = intent.getStringArrayListExtra("app_list");

		// Missing extras fall back to enabled true, a 60-minute interval and vibrate false.
		mEnable = intent.getBooleanExtra("enabled", true);
		mInterval = intent.getIntExtra("interval", 60);
		mVibrate = intent.getBooleanExtra("vibrate", false);
		
		tbEnable = (CheckBox)findViewById(R.id.reminder_toggle);
		tbVibrate = (CheckBox)findViewById(R.id.vibrate_toggle);
		ivInterval = (ImageView)findViewById(R.id.edit_reminder_interval);
		tvInterval = (TextView)findViewById(R.id.reminder_interval_hint);
		
		RelativeLayout enableRow = (RelativeLayout)findViewById(R.id.show_enable_reminder);
		// Tags 1 and 2 tell the shared clickListener which checkbox a tap on the whole row should
		// toggle.
		enableRow.setTag(1);
		enableRow.setOnClickListener(clickListener);
		
		RelativeLayout vibrateRow = (RelativeLayout)findViewById(R.id.show_vibrate);
		vibrateRow.setTag(2);
		vibrateRow.setOnClickListener(clickListener);
		
		ivInterval.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setReminderInterval();
			}
		});
		
		updateView();
		
		// DataApp is only needed when OK is pressed, so fetching it after updateView is enough.
		dataApp = (DataApp) getApplication();
	}
	
	/**
	 * Finds mInterval in timer_value and shows the label at the same index in interval_timer, so
	 * the two arrays must be parallel; e.g. if timer_value were "15","30","60", an mInterval of 60
	 * shows the third label, and an unmatched value shows the first.
	 */
	private void updateView() {
		tbEnable.setChecked(mEnable);
		tbVibrate.setChecked(mVibrate);
		
		String[] interval_values= getResources().getStringArray(R.array.timer_value);
		String[] interval_display= getResources().getStringArray(R.array.interval_timer);

		int size = interval_values.length;
		int index = 0;
		for (int i = 0; i < size; i++) {
			if(interval_values[i].equals(String.valueOf(mInterval))) {
				index  = i;
				break;
			}
		}
		tvInterval.setText(interval_display[index]);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The OK item gets id 0, which is the value matched by case 0 in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.ok).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		switch(menuId) {
			case 0: {
				// Row taps change only the checkboxes, so the checkbox states are read here as the
				// values to save.
				mVibrate = tbVibrate.isChecked();
				mEnable = tbEnable.isChecked();

				SqlDb db = new SqlDb(ReminderOptionsActivity.this);
				int size = app_list.size();

				for (int i = 0; i < size; i++) {
					// Each entry must be "pkg,name". An entry without a comma throws
					// ArrayIndexOutOfBoundsException; the name is all after the first comma.
					String[] names = app_list.get(i).split(",", 2);
					String pkg = names[0];
					String name = names[1];

					// Checking first keeps one row per package, and DataApp is changed in the same
					// branch so the in-memory list matches the database.
					if (db.isAppExisted(pkg)) {
						// update exist app setting
						// we need to update both database and application data list.
						db.updateApp(pkg, name, mInterval,  mEnable, mVibrate);
						dataApp.updateApp(pkg, name, mInterval,  mEnable, mVibrate);

					} else {
						// add new
						db.addApp(pkg, name, mInterval,  mEnable, mVibrate);
						dataApp.addApp(pkg, name, mInterval,  mEnable, mVibrate);
					}
				}

				db.close();

				startActivity(new Intent(this, MainActivity.class));
				this.finish();
				return true;
			}
			case android.R.id.home:
				this.finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the two rows tagged in onCreate use this listener, so the tag is always an
			// Integer, 1 or 2.
			int tag = (Integer)v.getTag();
			switch (tag) {
				case 1:
					tbEnable.setChecked(!tbEnable.isChecked());
					break;
				case 2:
					tbVibrate.setChecked(!tbVibrate.isChecked());
					break;
			}
		}
	};
	
	/**
	 * Shows a single-choice dialog preselected at the current interval's index (0 if not found);
	 * OK parses the value at the checked index, so timer_value entries must be integer strings or
	 * parseInt throws.
	 */
	public void setReminderInterval(){

		final String[] interval_values= getResources().getStringArray(R.array.timer_value);
		String myInterval = String.valueOf(mInterval);
		int index = 0;

		int size = interval_values.length;
		for (int i = 0; i < size; i++) {
			if(interval_values[i].equals(myInterval)) {
				index  = i;
				break;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.reminder_interval);
		builder.setSingleChoiceItems(R.array.interval_timer, index, null);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// With a null item listener, the list view's checked position is the only record
				// of the user's choice; it indexes timer_value, which parallels the displayed
				// interval_timer labels.
				int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
				mInterval = Integer.parseInt(interval_values[selectedPosition]);
				// updateView sets the checkboxes too, so the rows' current ticks are kept first.
				mEnable = tbEnable.isChecked();
				mVibrate = tbVibrate.isChecked();
				updateView();
			}
		})
		.setNegativeButton(R.string.cancel, null).show();
	}
}
