/*
 * Shows each recommended user as a row with name, mobile and registration day. The day comes from
 * the user's createDate, formatted by BaseActivity.getStrTime. A recycled row is reused when the
 * list supplies one.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.display.ConfigCache;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;

import java.util.List;

/**
 * Rows of the doctor's recommended users: name, mobile and registration day. The caller sets
 * mData and mInflater before the list first asks for rows.
 */
public class UserListAdapter extends BaseAdapter {
	public List<ConfigCache> mData;
	public LayoutInflater mInflater;

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false: parent gives layout params, and the ListView adds the row
			// itself.
			convertView = mInflater.inflate(R.layout.item_recommon_user, parent, false);
		}
		// All three TextViews are rewritten on every bind, so a recycled row keeps no text from
		// the user it showed before.
		ConfigCache user = mData.get(position);
		((TextView) convertView.findViewById(R.id.tv_user_name)).setText(user.getName());
		((TextView) convertView.findViewById(R.id.tv_user_mobile)).setText(user.getMobile());
		((TextView) convertView.findViewById(R.id.tv_user_date)).setText(BaseActivity.getStrTime(user.getCreateDate()));
		return convertView;
	}
}
