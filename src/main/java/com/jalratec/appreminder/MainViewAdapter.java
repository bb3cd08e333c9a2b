/*
 * Supplies one list row per AppObject, showing the installed app's icon and label, the reminder
 * interval text and whether the reminder is enabled. The adapter keeps the caller's list and reads
 * its count and items from that list, so changes the caller makes to it appear when the list
 * redraws. getView reuses a recycled row when one is passed in, otherwise inflates main_item, and
 * then fills only the sub-views the layout actually contains.
 */
package com.jalratec.appreminder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MainViewAdapter extends ArrayAdapter<AppObject> {
	private List<AppObject> objects;
	Context ctx;
	
	public MainViewAdapter(Context context, int textViewResourceId,
			List<AppObject> objects) {
		// The list is not passed to super, so ArrayAdapter's own storage stays empty; getCount and
		// getItem are overridden to read this.objects instead.
		super(context, textViewResourceId);
		this.objects = objects;
		ctx = context;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public AppObject getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row already has the main_item views, so inflation happens only when none is
		// passed in.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.main_item, null);
		}
		AppObject o = objects.get(position);
		if (o != null) {
			ImageView iv = (ImageView)v.findViewById(R.id.icon);
			TextView tvName = (TextView)v.findViewById(R.id.appname);
			TextView tvTime = (TextView)v.findViewById(R.id.text);
			TextView info = (TextView)v.findViewById(R.id.info);
			String pkg = o.getPkg();
			
			PackageManager pMgr = getContext().getPackageManager();
			if(iv != null) {
				Drawable icon = null;
				try {
					// An uninstalled package throws NameNotFoundException, which leaves icon null
					// so the "uninstalled" drawable is shown.
					icon = pMgr.getApplicationIcon(pkg);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if(icon != null) {
					iv.setImageDrawable(icon); 
				} else {
					iv.setImageDrawable(ctx.getResources().getDrawable(R.drawable.uninstalled));
				}
			}
			if (tvName != null) {
				ApplicationInfo pInfo = null;
				try {
					pInfo = pMgr.getApplicationInfo(pkg, 0);
					pMgr.getApplicationLabel(pInfo);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// Falls back to the raw package name when the lookup failed, for example for an
				// app removed after its reminder was saved.
				String appName = (String) (pInfo != null ? pMgr.getApplicationLabel(pInfo) : pkg);
				tvName.setText(appName);
			}
			if (tvTime != null) {
				String timeLabel = ctx.getResources().getString(R.string.time);
				tvTime.setText(timeLabel + " " + o.getDisplayTime());
			}
			if (info != null) {  
				Resources res = ctx.getResources();
				if(o.getFlag()) {
					info.setText(res.getString(R.string.enabled));
				} else {
					info.setText(res.getString(R.string.disabled));
				}
			}
		}
		return v;
	}
}
