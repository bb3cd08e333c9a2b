/*
 * SQLite storage for reminder settings, with one row per app in the apps table holding package,
 * name, enabled flag, vibrate flag and interval in minutes. Each public method opens the database
 * through the helper, runs its query or writes, and closes it again, so calls stand alone and the
 * db field only holds the handle of the call in progress. Rows are found by package name rather
 * than _id. addApp inserts without checking for an existing row, so callers test isAppExisted
 * first. getAllApps turns the rows into AppObject values with a readable interval string.
 */
package com.jalratec.appreminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SqlDb extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper calls onUpgrade when an existing database has a lower version than this
	 * number.
	 */
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "appreminder";
	private static final String TABLE_APPS = "apps";

	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_PACKAGE = "c_package";
	private static final String COLUMN_TIME = "c_time";
	private static final String COLUMN_NAME = "c_name";
	private static final String COLUMN_FLAG = "c_enable";
	private static final String COLUMN_VIBRATE = "c_vibrate";
	
	private Context mContext;
	private SQLiteDatabase db;
	
	public SqlDb(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		final String CREATE_APPS_TABLE = 
				"CREATE TABLE "	+ TABLE_APPS  + " (" 
				+ COLUMN_ID + " INTEGER PRIMARY KEY, " 
				+ COLUMN_NAME +" TEXT, "
				+ COLUMN_PACKAGE + " TEXT, "
				+ COLUMN_FLAG +" INTEGER, "
				+ COLUMN_VIBRATE +" INTEGER, "
				+ COLUMN_TIME +" INTEGER)";

		db.execSQL(CREATE_APPS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
    
    private SQLiteDatabase getWDB(){
    	return getWritableDatabase();
    }
    
    private SQLiteDatabase getRDB(){
    	return getReadableDatabase();
    }
    
    /////////////////////////////// Apps Table Methods ///////////////////////////////
    public List<AppObject> getAllApps() {
    	// An empty table skips the loop and returns an empty list; otherwise items follow the
    	// query's row order.
    	List<AppObject> list = new ArrayList<AppObject>();
    	
    	// This column order fixes the cursor indexes read below: 0 id, 1 package, 2 name, 3 time,
    	// 4 flag, 5 vibrate.
    	String[] columns = {COLUMN_ID, COLUMN_PACKAGE, COLUMN_NAME, COLUMN_TIME, COLUMN_FLAG, COLUMN_VIBRATE};
    	
    	db = getRDB();
    	Cursor c = db.query(TABLE_APPS, columns, null, null, null, null, null);
    	
    	if (c != null && c.getCount() >= 1) {
    		if (c.moveToFirst()) {
    			do {
    				int id = c.getInt(0); 
    				String pkg = c.getString(1);
    				String name = c.getString(2);
    				int time = c.getInt(3);
    				boolean flag = true;
    				// Java booleans put through ContentValues are stored as 1 or 0, so any
    				// positive value counts as enabled.
    				if( c.getInt(4) > 0 ) {
    					flag = true;
    				} else {
    					flag = false;
    				}
    				boolean vibrate = c.getInt(5) > 0;
    				String displayTime = getDisplayInterval(time);
    				
    				AppObject app = new AppObject(id, flag, time, vibrate, name, pkg, displayTime);
    				list.add(app);
    			} while (c.moveToNext()); 
    		}
    	}
    	c.close();
    	db.close();
    	return list;
    }
    
    public void updateApp(String pkg, String time) {
    	String where = COLUMN_PACKAGE + "=?";
    	String[] whereValue = {pkg};
    	db = getWDB();
    	
    	ContentValues values = new ContentValues();
    	// The time arrives as a string; the INTEGER column affinity stores numeric text such as
    	// "30" as the integer 30.
    	values.put(COLUMN_TIME, time);
    	
    	db.update(TABLE_APPS, values, where, whereValue);
    	db.close();
    }
    
    public void stopRemind(String pkg) {
    	String where = COLUMN_PACKAGE + "=?";
    	String[] whereValue = {pkg};
    	db = getWDB();
    	
    	ContentValues values = new ContentValues();
    	values.put(COLUMN_FLAG, false);
    	
    	db.update(TABLE_APPS, values, where, whereValue);
    	db.close();
    }
    
    /**
     * syncflag is stored as given; since getAllApps treats only values above 0 as enabled, 0 or a
     * negative value disables the reminder.
     */
    public void disableApp(String pkg, int syncflag) {
    	String where = COLUMN_PACKAGE + "=?";
    	String[] whereValue = {pkg};
    	db = getWDB();
    	
    	ContentValues values = new ContentValues();
    	values.put(COLUMN_FLAG, syncflag);
    	
    	db.update(TABLE_APPS, values, where, whereValue);
    	db.close();
    }
    
    /**
     * Returns 0 when no row matches the package; if several rows match, the first row from the
     * query is used.
     */
    public int getAppTime(String pkg) {
    	int appTime = 0;
        String where = COLUMN_PACKAGE + "=?";
        String[] whereValue = {pkg};
        String[] columns = {COLUMN_TIME};
        
        db = getRDB();
        Cursor c = db.query(TABLE_APPS, columns, where, whereValue, null, null, null);
        
        if(c != null) {
	        if(c.getCount() > 0) {
	    		if (c.moveToFirst()) {
	    			appTime = c.getInt(0); 
	    		}
	    	}
	        c.close();
        }
        db.close();
        return appTime;
    }
    
    public void addApp(String pkg, String name, int time, boolean flag, boolean vibrate) {
    	db = getWDB();
    	ContentValues values = new ContentValues();
    	values.put(COLUMN_PACKAGE, pkg);
    	values.put(COLUMN_NAME, name);
    	values.put(COLUMN_TIME, time);
		values.put(COLUMN_FLAG, flag);
		values.put(COLUMN_VIBRATE, vibrate);
		
    	db.insert(TABLE_APPS, null, values);
    	db.close();
    }
    
    /**
     * Changes every row with this package and leaves _id untouched; nothing reports whether any
     * row matched.
     */
    public void updateApp(String pkg, String name, int time, boolean flag, boolean vibrate) {
    	String where = COLUMN_PACKAGE + "=?";
    	String[] whereValue = {pkg};
    	db = getWDB();
    	
    	ContentValues values = new ContentValues();
    	values.put(COLUMN_NAME, name);
    	values.put(COLUMN_TIME, time);
		values.put(COLUMN_FLAG, flag);
		values.put(COLUMN_VIBRATE, vibrate); 

    	db.update(TABLE_APPS, values, where, whereValue);
    	db.close();
    }
    
    public void removeApp(String pkg) {
    	db = getWDB();
        String where = COLUMN_PACKAGE + "=?";
        String[] whereValue = {pkg};
    	db.delete(TABLE_APPS, where, whereValue);
    	db.close();
    }
    
    public int getAppsCount() {
    	db = getRDB();
    	int count = 0;
    	// Counts every row in the table.
    	Cursor c = db.rawQuery("SELECT * FROM " + TABLE_APPS, null);
    	count = c.getCount();
    	c.close();
    	db.close();
    	return count;
    }
    
    public boolean isAppExisted(String pkg) {
    	db = getRDB();
    	boolean exist = false;
    	// The package is bound as a query argument instead of being concatenated into the SQL
    	// text.
    	Cursor c = db.rawQuery("SELECT * FROM " + TABLE_APPS + " WHERE " +  COLUMN_PACKAGE + " = ?", new String[] {String.valueOf(pkg)});
    	if (c.getCount() > 0) exist = true;
    	c.close();
    	db.close();
    	return exist;
    }
    
    public void clearApps() {
    	db = getWDB();
    	db.execSQL("delete from " + TABLE_APPS);
    	db.close();
    }
    
    /**
     * Drops and then recreates the table through onCreate, which removes every row but keeps the
     * schema in place.
     */
    public void dropAppsTable() {
    	db = getWDB();
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPS);
    	onCreate(db);
    	db.close();
    }
    
    /////////////////////////////// Other Methods ///////////////////////////////
	/*
	 * get display minute or hour
	 */
	private String getDisplayInterval( int minutes) {
		String res = "";
		// Under 60 minutes shows minutes; otherwise whole hours with the remainder dropped: 45
		// gives "45 " plus the minute string, while 90 gives "1 " plus the hour string.
		if(minutes < 60 ) {
			res = minutes + " " + mContext.getString(R.string.minute);
		} else {
			minutes = minutes / 60;
			res = minutes + " " + mContext.getString(R.string.hour);
		}
		return res;
	}
}
