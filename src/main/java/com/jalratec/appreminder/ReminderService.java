/*
 * Runs in the background and, every configured number of minutes, checks which app is in the
 * foreground. For each enabled entry in DataApp.reminder_list, it launches AlertActivity once that
 * app has stayed in front for the entry's reminder time. A start intent with STOP_SERVICE stops
 * it; any other start begins the polling loop only while isRunning is false, so repeated starts
 * don't queue duplicate loops. The Runnable reschedules itself on the Handler after every check,
 * and onDestroy removes it and clears both running markers. isServiceStarted reports whether a
 * live instance exists through a weak reference.
 */
package com.jalratec.appreminder;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

public class ReminderService extends Service {
	
    public static final String LAUNCH_SERVICE = "LAUNCH_REMINDER_SERVICE";
    public static final String STOP_SERVICE = "STOP_REMINDER_SERVICE";
    public static boolean isRunning  = false;
    private ActivityManager mActivityManager;
    private static WeakReference<ReminderService> sRunningInstance = null;
    SharedPreferences sp;
    Handler handler = new Handler();

    /**
     * Returns false when no instance was marked or the garbage collector has cleared the
     * reference, and drops the stale reference in that second case.
     */
    public static final boolean isServiceStarted() {
    	boolean isServiceStarted;
    	
    	if (sRunningInstance == null) {
    		isServiceStarted = false;
    	} else if (sRunningInstance.get() == null) {
    		isServiceStarted = false;
    		sRunningInstance = null;
    	} else {
    		isServiceStarted = true;
    	}
        
        return isServiceStarted;
    }
    
 	private void markServiceStarted() {
 		sRunningInstance = new WeakReference<ReminderService>(this);
 	}
   
    private void markServiceStopped() {
    	sRunningInstance = null;
    }

    private DataApp dataApp;
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	dataApp = (DataApp) getApplication();
    	this.mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    	sp = PreferenceManager.getDefaultSharedPreferences(ReminderService.this);
	}
    
    @Override
	public void onStart(Intent intent, int startId) {
    	super.onStart(intent, startId);
    	if( intent != null && STOP_SERVICE.equals(intent.getAction()) )
    	{
    		stopSelf(startId);
    		isRunning = false;
    	}
    	else if(!isRunning)
    	{
    		isRunning = true;
            
    		// The preference holds minutes as a string: "5" gives 5*60*1000 = 300000 ms, and the
    		// default "1" gives 60000 ms. A non-numeric value throws NumberFormatException.
    		int timer_interval = Integer.parseInt(sp.getString("timer_interval", "1")) * 60 * 1000;
    		handler.postDelayed(mTasks, timer_interval);
    		
    		markServiceStarted();
    	}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private Runnable mTasks = new Runnable() {
		@Override
		public void run() {
			// The check is skipped when there are no reminders, but the task still reschedules
			// itself, so the loop runs until onDestroy removes it.
			if( dataApp.hasReminders() ) {
				checkReminders();
			}
	
			int timer_interval = Integer.parseInt(sp.getString("timer_interval", "1")) * 60 * 1000;
			handler.postDelayed(mTasks,timer_interval);
		}
	};
	
	/**
	 * getRunningTasks(1) returns at most the most recent task, and its top activity's package is
	 * taken as the foreground app.
	 */
	private String getCurrentTopActivity() {
		ActivityManager.RunningTaskInfo topTask = mActivityManager.getRunningTasks(1).get(0);
		ComponentName componentInfo = topTask.topActivity;
		return componentInfo.getPackageName();
	}

	/**
	 * For each enabled entry: if its app is on top and was already seen running, an alert fires
	 * once getTime() minutes have passed since the stored start, and the count restarts at now; on
	 * first sight it only starts counting; off top it resets. E.g. with time 10, an app seen at t
	 * alerts at the first check at or after t+10 minutes. Returns false if any entry is enabled.
	 */
	public boolean checkReminders() {
		boolean isStop = true;
		
		// check all reminder and start alert activity
		int size = dataApp.reminder_list.size();
		long currentTime = System.currentTimeMillis();

		String pkg = getCurrentTopActivity();
		
		for(int i = 0; i < size; i++) {
			AppObject ao = dataApp.reminder_list.get(i);
			if ( ao.getFlag() ) {
				boolean isRun = ao.getPkg().equalsIgnoreCase(pkg);
				
				if( isRun ) {
					if( ao.getRunning() ) {
						long elapsed = currentTime - ao.getElapsed();
						if( elapsed >= ao.getTime() * 60 * 1000) {
							ao.setElapsed(currentTime);
							
							// show reminder
			    			Intent intent = new Intent(ReminderService.this, AlertActivity.class);
			    			intent.putExtra("pkg", ao.getPkg());
			    			intent.putExtra("name", ao.getName());
			    			intent.putExtra("interval", ao.getDisplayTime());
			    			intent.putExtra("vibrate", ao.getVibrate());
			    			// A Service has no task of its own, so starting an activity from it
			    			// requires FLAG_ACTIVITY_NEW_TASK.
			    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    			startActivity(intent);
						}
					} else {
						ao.setRunning(true);
						ao.setElapsed(currentTime);
					}
				} else {
					ao.setRunning(false);
					ao.setElapsed(0L);
				}
				
				dataApp.reminder_list.set(i, ao);
				isStop = false;
			}
		}
		
		return isStop;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(mTasks);
		isRunning = false;
		markServiceStopped();
	}
}
