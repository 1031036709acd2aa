/*
 * Adapts a raw List of text items to a list view: each row inflates item_1 once, then the recycled
 * view is reused. The element at that position, cast to CharSequence, goes into the txt view, and
 * the position also serves as the item id.
 */
package com.ralterix.sdos.fragmentx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralterix.sdos.R;

import java.util.List;

public final class TextItemAdapter extends BaseAdapter {

	/**
	 * Must be set before the adapter is attached, since getCount throws on null; an element that
	 * is not a CharSequence throws in getView.
	 */
	public List items;

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_1, parent, false);
		}

		((TextView) convertView.findViewById(R.id.txt)).setText((CharSequence)items.get(position));

		return convertView;
	}
}
