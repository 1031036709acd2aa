/*
 * Binds ZxInfo consultation entries into consultitem2 rows. Each row shows the question and its
 * time, the asking user's mobile followed by one of two fee labels, and either the answer block or
 * an unanswered marker. The user field is a JSON string parsed into UserBean on each bind. Each
 * bind also wires an ExpandClickListener that folds or unfolds question and answer together, and a
 * ClearTextListener on the unanswered marker that carries the position and code 4.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.bean.ZxInfo;

import java.util.List;

import listener.ClearTextListener;

public final class ConsultAdapter2 extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Raw list; every element is cast to ZxInfo while binding.
     */
    public final List items;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConsultHolder holder;

        if (convertView == null) {
            holder = new ConsultHolder();
            convertView = inflater.inflate(R.layout.consultitem2, null);
            TextView mobileTitleView = (TextView) convertView.findViewById(R.id.mobile_title);
            holder.mobileView = (TextView) convertView.findViewById(R.id.counseling_info);
            holder.expandView = (TextView) convertView.findViewById(R.id.expand);
            holder.questionTimeView = (TextView) convertView.findViewById(R.id.time);
            holder.answerTimeView = (TextView) convertView.findViewById(R.id.answer_time);
            holder.answerView = (TextView) convertView.findViewById(R.id.question_answer);
            holder.answerLayout = (LinearLayout) convertView.findViewById(R.id.answer);
            holder.unansweredView= (TextView)convertView.findViewById(R.id.unanswered);
            holder.questionView= (TextView) convertView.findViewById(R.id.question);
            convertView.setTag(holder);
        } else {
            holder = (ConsultHolder) convertView.getTag();
        }
        holder.questionView.setText(((ZxInfo) items.get(position)).getQuestion());

        holder.questionTimeView.setText(BaseActivity.getStrTimeByS(((ZxInfo) items.get(position)).getQuetsionTime()));

        UserBean currentUser;
        String user = ((ZxInfo) items.get(position)).getUser();
        try {
            // A parse exception is caught and turns into a null user, so the row still renders
            // with an empty mobile part instead of failing.
            currentUser = JSON.parseObject(user, UserBean.class);
        } catch (Exception e) {
            currentUser = null;
            e.printStackTrace();
        }
        // Only an isFree of exactly "0" selects the first label; null or any other value selects
        // the second, and "0".equals keeps a null field from throwing.
        holder.mobileView.setText((currentUser == null ? "" : currentUser.getMobile()) + ("0".equals(((ZxInfo) items.get(position)).getIsFree()) ? "(\u514d\u8d39)" : "(\u4ed8\u8d39)"));
        // Only isReply "0" counts as unanswered. Both views' visibility is set in each branch
        // because a recycled row may arrive in the other state.
        if("0".equals(((ZxInfo) items.get(position)).getIsReply())) {
            holder.answerLayout.setVisibility(View.GONE);
            holder.unansweredView.setVisibility(View.VISIBLE);
        } else {
            holder.answerLayout.setVisibility(View.VISIBLE);
            holder.unansweredView.setVisibility(View.GONE);
            holder.answerTimeView.setText(BaseActivity.getStrTimeByS(((ZxInfo) items.get(position)).getAnswerTime()));
            holder.answerView.setText(((ZxInfo) items.get(position)).getAnswer());
        }
        // Mode 0 with depth 1 makes a tap switch questionView and answerView between 2 and 100 max
        // lines and relabel expandView; with any other depth the tap does nothing.
        ExpandClickListener expandListener = new ExpandClickListener(0);
        expandListener.textView = holder.questionView;
        expandListener.list = holder.answerView;
        expandListener.toggleView = holder.expandView;
        expandListener.depth = 1;
        holder.expandView.setOnClickListener(expandListener);
        holder.unansweredView.setOnClickListener(new ClearTextListener(position,this, 4));
        return convertView;
    }

    public ConsultAdapter2(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }






}
