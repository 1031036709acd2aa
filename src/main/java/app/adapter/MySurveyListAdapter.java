/*
 * Shows MySurvey entries as rows with a title, an image and a button whose text and title prefix
 * depend on the survey status. There is no constructor, so inflater and items must be set before
 * the list binds any rows. Each bind starts an ImageLoadTask for the row image and gives the
 * button a ClearTextListener built from the position, this adapter and the code 5.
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

public final class MySurveyListAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public ArrayList items;
	public Context context;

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
		SurveyItemHolder holder;
		if (convertView == null) {
			holder = new SurveyItemHolder();

			convertView = inflater
					.inflate(R.layout.myinfo_test_list_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.myinfo_zixun_item_label);
			holder.image = (ImageView) convertView
					.findViewById(R.id.myinfo_zixun_item_img);
			holder.button = convertView
					.findViewById(R.id.myinfo_item_btn_detail);
			convertView.setTag(holder);

		} else {
			holder = (SurveyItemHolder) convertView.getTag();
		}

		// If the list has shrunk below the requested position, the row is returned as it is,
		// without new text, image or listener.
		if (items.size() <= pos)
			return convertView;

		// 状态："0" 未开始，"1" 已完成，其他为已失效
		final String status = ((MySurvey) items.get(pos)).getStatus();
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

		// The address is Const.SERVER_RES followed by the survey file and ".shtml"; for a file
		// "a1" it ends in "a1.shtml".
		new ImageLoadTask(holder.image, Const.SERVER_RES
				+ ((MySurvey) items.get(pos)).getSurvey().getFile()
				+ ".shtml").execute();

		holder.button.setOnClickListener(new ClearTextListener(pos, this, 5));
		return convertView;
	}

}
