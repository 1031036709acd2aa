/*
 * Shows a list of TinnitusArticeBean entries, one row per element, each with the title, the
 * getByuser text and a circular icon that an ImageLoadTask fills from getThum. Rows are recycled:
 * a new row is inflated only when the list view passes no convertView, and the views found in it
 * stay attached to the row as a ProfileViewHolder tag.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import task.ImageLoadTask;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.TinnitusArticeBean;
import com.ralterix.sdos.wheel.CircleSdosImageView;

import java.util.List;

public final class ArticleListAdapter extends BaseAdapter {
	
	public final LayoutInflater inflater;
	public final List items;
	
	public ArticleListAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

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
		// The position doubles as the id, so ids shift whenever items are inserted, removed or
		// reordered.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ProfileViewHolder holder;
		if (convertView == null) {
			holder = new ProfileViewHolder();
			
			// With a null parent, the root layout parameters declared in the row XML are not
			// applied.
			convertView = inflater.inflate(R.layout.article_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.article_item_title);
			TextView dateView = (TextView) convertView.findViewById(R.id.ext);
			holder.avatar = (CircleSdosImageView) convertView.findViewById(R.id.article_item_icon);
			convertView.setTag(holder);
			
		} else {
			holder = (ProfileViewHolder) convertView.getTag();
		}		
				
		// The title goes to the title line and getByuser, when non-empty, to the line below it.
		holder.name.setText(""+((TinnitusArticeBean)items.get(pos)).getTitle());
		Object byuser = ((TinnitusArticeBean)items.get(pos)).getByuser();
		((TextView) convertView.findViewById(R.id.ext)).setText(byuser == null ? "" : ""+byuser);
		
		// A new task is started on every bind, recycled rows included, so each bind requests the
		// thumbnail again.
		new ImageLoadTask(holder.avatar, ((TinnitusArticeBean)items.get(pos)).getThum()).execute();
		
		return convertView;
	}	

}
