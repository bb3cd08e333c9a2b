/*
 * Plain holder for one installed app in the selection list: icon, label, package, version,
 * location, size, cache, internal flag and selection flag, each set and read without checks.
 */
package com.jalratec.appreminder;

import android.graphics.drawable.Drawable;

public class App
{
	private Drawable mIcon;
	private String mName;
	private String mPkg;
	private String mVersion;
	private String mLocation;
	private int mSize;
	private int mCache;
	private boolean mInternal;
	/**
	 * Drives the row check box in ListViewAdapter; DataApp.unselectApps clears it on every entry
	 * before the add screen opens.
	 */
	private boolean mSelected;
	
	public void setDrawable(Drawable drawable)
	{
		mIcon = drawable;
	}
	
	public Drawable getDrawable()
	{
		return mIcon;
	}
	
	public void setName(String name)
	{
		mName = name;
	}
	
	public String getName()
	{
		return mName;
	}
	
	public void setPkg(String pkg)
	{
		mPkg = pkg;
	}
	
	public String getPkg()
	{
		return mPkg;
	}
	
	public void setVersion(String version)
	{
		mVersion = version;
	}
	
	public String getVersion()
	{
		return mVersion;
	}
	
	public void setLocation(String location)
	{
		mLocation = location;
	}
	
	public String getLocation()
	{
		return mLocation;
	}
	
	public void setSize(int size)
	{
		mSize = size;
	}
	
	public int getSize()
	{
		return mSize;
	}
	
	public void setCache(int cache)
	{
		mCache = cache;
	}
	
	public int getCache()
	{
		return mCache;
	}
	
	public void setInternal(boolean flag)
	{
		mInternal = flag;
	}
	
	public boolean getInternal()
	{
		return mInternal;
	}
	
	public void setSelected(boolean flag)
	{
		mSelected = flag;
	}
	
	public boolean getSelected()
	{
		return mSelected;
	}
}
