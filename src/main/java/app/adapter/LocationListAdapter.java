/*
 * Lists LocationInfo names in rows inflated from location_list_item and recycled through a
 * LocationHolder tag. The class has no constructor, so the caller must assign inflater and items
 * before the list asks for a count or a view. Otherwise those calls throw a NullPointerException.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.LocationInfo;

import java.util.ArrayList;

public final class LocationListAdapter extends BaseAdapter {
	
	public LayoutInflater inflater;
	public ArrayList items;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position is used as the id, so ids are not stable when the list changes.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		LocationHolder holder;
		if (convertView == null) {
			holder = new LocationHolder();
			
			convertView = inflater.inflate(R.layout.location_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.myinfo_zixun_item_label);
			convertView.setTag(holder);
			
		} else {
			holder = (LocationHolder) convertView.getTag();
		}
		
		holder.name.setText(((LocationInfo)items.get(pos)).getName());
		return convertView;
	}	

}
