/*
 * Binds App objects to app_item rows for the selection list, reading straight from the list passed
 * to the constructor, so changes to that list show once the adapter is notified. Rows are
 * recycled: a new row is inflated only when no old view is offered, and its child views are cached
 * in a ViewHolder kept as the view's tag.
 */
package com.jalratec.appreminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<App>
{
	Context ctx;
	private List<App> objects;
	@Override
	public int getCount(){
		return objects.size();
	}
	
	@Override
	public App getItem(int position){
		return objects.get(position);
	}
	
	@Override
	public long getItemId(int position){
		// The item id is simply the row position.
		return position;
	}	
	
	public ListViewAdapter(Context context, int textViewResourceId, List<App> objects){
		super(context, textViewResourceId, objects);

		this.objects = objects;
		ctx = context;		
	}
	
	public class ViewHolder
	{
		public ImageView icon;
		public TextView name;
		public TextView version;
		public TextView info;
		public CheckBox checked;		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
	    View v = convertView;
	    ViewHolder vh = null;

	    // First use of a row view: inflate it and look up its children once; recycled views skip
	    // this and read the holder from the tag.
	    if (v == null) {
            LayoutInflater vi = (LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            v = vi.inflate(R.layout.app_item, null);
            
            vh = new ViewHolder();
            vh.icon = (ImageView) v.findViewById(R.id.icon);
            vh.name = (TextView) v.findViewById(R.id.name);
            vh.version = (TextView) v.findViewById(R.id.version);
            vh.info = (TextView) v.findViewById(R.id.info);
            vh.checked = (CheckBox) v.findViewById(R.id.checked);
            
            v.setTag(vh);
	    }	
	    else
	    {
	    	vh = (ViewHolder) v.getTag();
	    }
	    
	    App o = objects.get(position);
	    // A null entry leaves a recycled row showing whatever it showed before.
	    if (o != null){
	    	vh.icon.setImageDrawable(o.getDrawable());
	    	vh.name.setText(o.getName());
	    	vh.version.setText(o.getVersion());
	    	vh.checked.setChecked(o.getSelected());
	    }
	    return v;
	}	

}
