/*
 * One reminder entry: target package and name, interval, enabled flag, vibrate flag and a
 * ready-made display string, plus running and elapsed fields that start as false and 0.
 */
package com.jalratec.appreminder;

public class AppObject
{
	private int mId;
	private String mPackage;
	private String mName;
	/**
	 * Interval in minutes; DataApp turns it into display text, e.g. 90 shows as 1 and the hour
	 * word, since the division drops the remainder.
	 */
	private int mTime;
	private long mElapsedTime;
	private boolean mRunning;
	/**
	 * Enabled flag: DataApp.hasReminders checks it and stopRemind clears it.
	 */
	private boolean mFlag;
	private boolean mVibrate;
	private String mDisplayTime;
	
	public AppObject(int id, boolean isChecked, int interval, boolean vibrate, String name, String pkg, String displayTime)
	{
		mId = id;
		mFlag = isChecked;
		mTime = interval;
		mName = name;
		mVibrate = vibrate;
		mPackage = pkg;
		mElapsedTime = 0;
		mRunning = false;
		mDisplayTime = displayTime;
	}
	
	public boolean getRunning()
	{
		return mRunning;
	}
	
	public boolean getVibrate()
	{
		return mVibrate;
	}
	
	public int getId()
	{
		return mId;
	}

	public String getDisplayTime()
	{
		return mDisplayTime;
	}
	
	public String getPkg()
	{
		return mPackage;
	}
	
	public boolean getFlag()
	{
		return mFlag;
	}
	
	public int getTime()
	{
		return mTime;
	}
	
	public long getElapsed()
	{
		return mElapsedTime;
	}

	public String getName()
	{
		return mName;
	}

	public void setFlag(boolean flag)
	{
		mFlag = flag;
	}

	public void setTime(int mins)
	{
		mTime = mins;
	}

	public void setElapsed(long elapsed)
	{
		mElapsedTime = elapsed;
	}

	public void setVibrate(boolean flag)
	{
		mVibrate = flag;
	}

	public void setRunning(boolean flag)
	{
		mRunning = flag;
	}
	
	public void setDisplayTime(String displayTime)
	{
		mDisplayTime = displayTime;
	}
}
