/*
 * Binds a list of ZxInfo consultation records to list rows. Each row shows the question and its
 * time, the asker's masked mobile number and, when an answer exists, the answer, its time and the
 * replying doctor's name. The items and inflater fields must be set before the list asks for rows.
 * Rows are recycled through a holder kept in the row's tag, so each bind resets every view it may
 * have changed before.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DoctorInfo;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.bean.ZxInfo;

import java.util.List;
import com.ralterix.sdos.R;

public final class ConsultAdapter3 extends BaseAdapter {
	/**
	 * Raw list expected to hold ZxInfo objects; getView casts each element, so any other type
	 * fails when the row is bound.
	 */
	public List items;
	public LayoutInflater inflater;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ConsultViewHolder2 holder;

		if (convertView == null) {
			// 获取view
			holder = new ConsultViewHolder2();
			convertView = inflater.inflate(R.layout.consult_item, null);
			holder.userView = (TextView) convertView.findViewById(2131362805);
			holder.doctorView = (TextView) convertView.findViewById(2131362871);
			holder.replyView = (TextView) convertView.findViewById(2131362824);
			holder.questionTimeView = (TextView) convertView.findViewById(2131362806);
			holder.answerTimeView = (TextView) convertView.findViewById(2131362714);
			holder.answerView = (TextView) convertView.findViewById(2131362811);
			holder.answerLayout = (LinearLayout) convertView.findViewById(2131362274);
			holder.questionView = (TextView) convertView.findViewById(2131362727);
			holder.hiddenView = (TextView) convertView.findViewById(2131362738);
			convertView.setTag(holder);
		} else {
			holder = (ConsultViewHolder2) convertView.getTag();
		}
		holder.hiddenView.setVisibility(View.GONE);

		holder.questionView.setText(((ZxInfo) items.get(position)).getQuestion());
		holder.questionTimeView.setText(BaseActivity.getStrTimeByS(((ZxInfo) items.get(position)).getQuetsionTime()));
		// The user field holds JSON text; a parse failure is printed and leaves userBean null,
		// which the next line turns into an empty mobile.
		UserBean userBean = null;
		try {
			userBean = JSON.parseObject(((ZxInfo) items.get(position)).getUser(), UserBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For 12345678901, substring(3, 8) is "45678", so the label becomes "123****901：". Any
		// other length, including the empty fallback, is shown unchanged.
		String mobile = userBean != null ? userBean.getMobile() : "";
		// 11 位手机号中间打码
		holder.userView.setText((mobile.length() == 11 ? mobile.replace(mobile.substring(3, 8), "****") : mobile) + "：");
		// A null or empty answer hides the whole answer block; otherwise the block is made visible
		// again, since a recycled row may have hidden it.
		if (((ZxInfo) items.get(position)).getAnswer() == null || "".equals(((ZxInfo) items.get(position)).getAnswer())) {
			holder.answerLayout.setVisibility(View.GONE);
		} else {
			holder.answerLayout.setVisibility(View.VISIBLE);

			holder.answerTimeView.setText(BaseActivity.getStrTimeByS(((ZxInfo) items.get(position)).getAnswerTime()));
			holder.answerView.setText(((ZxInfo) items.get(position)).getAnswer());
			DoctorInfo doctorInfo = null;
			try {
				doctorInfo = JSON.parseObject(((ZxInfo) items.get(position)).getDoctor(), DoctorInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.doctorView.setText((doctorInfo != null ? doctorInfo.getName() : "") + "  " + "回复：");
		}
		// A fresh listener is built on each bind and given this row's question, answer and reply
		// views; setting it replaces any listener from an earlier bind.
		ExpandClickListener listener = new ExpandClickListener(1);
		listener.textView = holder.questionView;
		listener.list = holder.answerView;
		listener.toggleView = holder.replyView;
		listener.depth = 1;
		holder.replyView.setOnClickListener(listener);
		return convertView;
	}

}
