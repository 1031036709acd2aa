/*
 * Shows MySurvey tracking entries with a push-count line, a title and button text that depend on
 * status, and an image loaded from Const.SERVER_RES plus the survey file and ".shtml". The fields
 * are public and there is no constructor, so inflater and items must be assigned before the list
 * binds rows. The button gets a ClearTextListener built from the position, this adapter and the
 * code 6.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import task.ImageLoadTask;
import listener.ClearTextListener;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.common.Const;

import java.util.ArrayList;

public final class SurveyTrackListAdapter extends BaseAdapter {

	public Context context;
	public ArrayList items;
	public LayoutInflater inflater;
	public String label;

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
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		SurveyTrackHolder holder;
		if (convertView == null) {
			holder = new SurveyTrackHolder();

			convertView = inflater
					.inflate(R.layout.myinfo_zxzz_list_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.myinfo_zixun_item_label);
			holder.image = (ImageView) convertView
					.findViewById(R.id.myinfo_zixun_item_img);
			holder.countView = (TextView) convertView
					.findViewById(R.id.myinfo_zxzz_wjcz);
			holder.button = convertView
					.findViewById(R.id.myinfo_item_btn_detail);
			convertView.setTag(holder);

		} else {
			holder = (SurveyTrackHolder) convertView.getTag();
		}

		// For a getPushTimes value of 2, the line reads "训练2个月追踪".
		holder.countView
				.setText("训练" + ((MySurvey) items.get(pos)).getPushTimes()
						+ "个月追踪");

		// 状态："0" 未开始，"1" 已完成，其他为已失效
		final String status = ((MySurvey) items.get(pos)).getStatus();
		// Any status other than "0" or "1", null included, takes the 已失效 prefix and the 详 情 button
		// text.
		if ("0".equals(status)) {
			((Button) holder.button).setText("开始测试");
			holder.title.setText(((MySurvey) items.get(pos)).getSurvey()
					.getTitle());
		} else if ("1".equals(status)) {
			((Button) holder.button).setText("详 情");
			holder.title.setText("[已完成] "
					+ ((MySurvey) items.get(pos)).getSurvey().getTitle());
		} else {
			((Button) holder.button).setText("详 情");
			holder.title.setText("[已失效] "
					+ ((MySurvey) items.get(pos)).getSurvey().getTitle());
		}

		new ImageLoadTask(holder.image, Const.SERVER_RES
				+ ((MySurvey) items.get(pos)).getSurvey().getFile()
				+ ".shtml").execute();
		// The listener is set on every bind so that a recycled button refers to the current
		// position.
		holder.button.setOnClickListener(new ClearTextListener(pos, this, 6));

		return convertView;
	}

}
