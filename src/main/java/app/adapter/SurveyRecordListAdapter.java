/*
 * Shows KfhisInfo push records. Each row is titled with the push count and holds a nested list of
 * its MySurvey entries inside a LinearLayout. The outer row is recycled through a
 * SurveyRecordHolder tag, but the nested rows are inflated from context on every bind. With no
 * constructor, context, inflater and items must all be set before use.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.KfhisInfo;
import com.ralterix.sdos.bean.MySurvey;

import java.util.List;

public final class SurveyRecordListAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public List items;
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
		SurveyRecordHolder holder;
		if (convertView == null) {
			holder = new SurveyRecordHolder();

			convertView = inflater.inflate(R.layout.myinfo_kfzt_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.myinfo_zxzx_label);
			holder.surveyContainer = (LinearLayout) convertView
					.findViewById(R.id.myinfo_zixun_item_body);
			holder.feedbackView = (TextView) convertView
					.findViewById(R.id.myinfo_kfzt_yxf);
			convertView.setTag(holder);

		} else {
			holder = (SurveyRecordHolder) convertView.getTag();
		}

		// For a getPushTimes value of 3, the title reads "第3次推送问卷".
		holder.titleView
				.setText("第" + ((KfhisInfo) items.get(pos)).getPushTimes()
						+ "次推送问卷");
		// When feedback is present, its getContentForUser text goes into feedbackView and the view
		// is then set GONE; when it is absent, the view keeps whatever state the inflated or
		// recycled row had.
		if (((KfhisInfo) items.get(pos)).getFeedback() != null) {
			holder.feedbackView.setText("综合反馈："
					+ ((KfhisInfo) items.get(pos)).getFeedback()
							.getContentForUser());
			holder.feedbackView.setVisibility(View.GONE);
		}

		// Clearing first is required because a recycled row still holds the child rows of the
		// record it showed before; without it, the surveys would pile up.
		holder.surveyContainer.removeAllViews();
		if (((KfhisInfo) items.get(pos)).getMySurveyList().size() > 0) {
			for (MySurvey survey : ((KfhisInfo) items.get(pos))
					.getMySurveyList()) {
				LinearLayout surveyView = (LinearLayout) LayoutInflater.from(
						context).inflate(R.layout.myinfo_kfzt_list_item_item,
						null);
				((TextView) surveyView.findViewById(R.id.myinfo_qh_item_label))
						.setText(survey.getSurvey().getTitle());
				String status = "";
				// "0" maps to 未完成, "1" to 已完成, and any other value, null included, to 已失效; the
				// first and last cases hide the score and info lines.
				if ("0".equals(survey.getStatus())) {
					status = "未完成";
					surveyView.findViewById(R.id.myinfo_qh_item_score)
							.setVisibility(View.GONE);
					surveyView.findViewById(R.id.myinfo_qh_item_info)
							.setVisibility(View.GONE);
				} else if ("1".equals(survey.getStatus())) {
					status = "已完成";
					surveyView.findViewById(R.id.myinfo_qh_item_score)
							.setVisibility(View.VISIBLE);
					surveyView.findViewById(R.id.myinfo_qh_item_info)
							.setVisibility(View.VISIBLE);
					// 分数含逗号时分别显示奇数题和偶数题得分
					String score = survey.getScore();
					if (score != null && score.indexOf(",") > -1) {
						// A score of "12,8" splits into "12" and "8", shown as the odd-question
						// and even-question scores; only the first two parts are used.
						String arr[] = score.split(",");
						((TextView) surveyView
								.findViewById(R.id.myinfo_qh_item_score))
								.setText("奇数题得分：" + arr[0] + "，偶数题得分：" + arr[1]);

					} else {
						((TextView) surveyView
								.findViewById(R.id.myinfo_qh_item_score))
								.setText("得分：" + score);
					}
					((TextView) surveyView
							.findViewById(R.id.myinfo_qh_item_info))
							.setText(survey.getContent());

					// 得分和说明仍然隐藏
					surveyView.findViewById(R.id.myinfo_qh_item_score).setVisibility(View.GONE);
					surveyView.findViewById(R.id.myinfo_qh_item_info).setVisibility(View.GONE);

				} else {
					status = "已失效";
					surveyView.findViewById(R.id.myinfo_qh_item_score)
							.setVisibility(View.GONE);
					surveyView.findViewById(R.id.myinfo_qh_item_info)
							.setVisibility(View.GONE);
				}
				((TextView) surveyView.findViewById(R.id.myinfo_qh_item_status))
						.setText(status);
				holder.surveyContainer.addView(surveyView);
			}
		}

		return convertView;
	}

}
