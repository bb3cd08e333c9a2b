/*
 * Process-wide state shared by the activities: reminder_list, loaded from SqlDb when the
 * application is created, and list, the installed apps offered for selection. The methods here
 * change memory only; callers write SqlDb themselves, as AlertActivity does after stopRemind.
 */
package com.jalratec.appreminder;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class DataApp extends Application
{
	public List<AppObject> reminder_list = new ArrayList<AppObject>();	
	public List<App> list = new ArrayList<App>();

	@Override
	public void onCreate()
	{
		super.onCreate();
		SqlDb db = new SqlDb(this);	
		reminder_list = db.getAllApps();
	}
	
	// unselect all selected apps;	
	public void unselectApps()
	{
		int size = list.size();
		for (int i=0; i<size; i++)
		{
			App app = list.get(i);
			if (app.getSelected())
			{
				app.setSelected(false);
				list.set(i, app);
			}		
		}
	}	
	
	// add an app to reminder list;
	public void addApp(String pkg, String name, int interval, boolean checked, boolean vibrate)
	{
		// New entries get id 0 and a display string computed now from the interval.
		AppObject ao = new AppObject(0, checked, interval, vibrate, name, pkg, getDisplayInterval(interval));		
		reminder_list.add(ao);
	}	
	
	private String getDisplayInterval(int interval)
	{
		String result = "";
		// Below 60 shows minutes, otherwise whole hours by integer division: 45 gives 45 and the
		// minute word, 150 gives 2 and the hour word.
		if (interval < 60)
			result = interval + " " + getString(R.string.minute);
		else
			result = interval/60 + " " + getString(R.string.hour);
		
		return result;
	}
	
	public boolean hasReminders()
	{
		// True as soon as one entry is enabled; an empty list gives false.
		boolean result = false;
		for (AppObject ao : reminder_list)
		{
			if (ao.getFlag())
			{
				result = true;
				break;
			}
		}
		
		return result;
	}

	public void updateApp(String pkg, String name, int interval, boolean checked, boolean vibrate)
	{
		int size = reminder_list.size();
		for (int i=0; i<size; i++)
		{
			AppObject ao = reminder_list.get(i);
			// Package match ignores case and stops at the first hit; an unknown package changes
			// nothing.
			if (ao.getPkg().equalsIgnoreCase(pkg))
			{
				ao.setTime(interval);
				ao.setFlag(checked);
				ao.setVibrate(vibrate);				
				ao.setDisplayTime(getDisplayInterval(interval));
				reminder_list.set(i, ao);
				
				break;
			}
		}		
	}
	
	public void stopRemind(String pkg)
	{
		int size = reminder_list.size();
		for (int i=0; i<size; i++)
		{
			AppObject ao = reminder_list.get(i);
			// Only clears the enabled flag; the entry stays in the list.
			if (ao.getPkg().equalsIgnoreCase(pkg))
			{
				ao.setFlag(false);
				reminder_list.set(i, ao);				
				break;
			}			
		}
	}
}
