/*
 * Binds a list of consultation items to rows that show the question and its time and, when there
 * is an answer, the answer, its time and the replying doctor's name. Rows are recycled through a
 * view holder stored as the row's tag. Every bind creates three ConsultActionHandler instances,
 * for the expand, delete and pay buttons, each carrying the row position and an action type. Those
 * handlers read this adapter's items list and remove entries from it.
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
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DoctorInfo;
import com.ralterix.sdos.bean.ZxInfo;

import java.util.List;
import com.ralterix.sdos.R;

public final class ConsultAdapter extends BaseAdapter {
    /**
     * Holds ZxInfo objects: every read in getView casts to that type, and ConsultActionHandler
     * removes entries after a successful delete.
     */
    public List items;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position, so ids shift when an item is removed.
        return i;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ConsultActionHandler handler;
        ConsultViewHolder holder;
        View view;
        // A row is inflated only when no recycled view is passed in. Otherwise its holder is read
        // back from the tag set below.
        if (convertView == null) {
            holder = new ConsultViewHolder();
            view = inflater.inflate(R.layout.consult_item, null);
            holder.doctorNameView = (TextView) view.findViewById(2131362871);
            holder.expandView = (TextView) view.findViewById(2131362824);
            holder.questionTimeView = (TextView) view.findViewById(2131362806);
            holder.answerTimeView = (TextView) view.findViewById(2131362714);
            holder.answerView = (TextView) view.findViewById(2131362811);
            holder.answerLayout = (LinearLayout) view.findViewById(2131362274);
            holder.questionView = (TextView) view.findViewById(2131362727);
            holder.deleteView = (TextView) view.findViewById(2131362738);
            holder.payView = (TextView) view.findViewById(2131362795);
            view.setTag(holder);
        } else {
            holder = (ConsultViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.questionView.setText(((ZxInfo) items.get(position)).getQuestion());
        holder.questionTimeView.setText(BaseActivity.getStrTimeByS(((ZxInfo) items.get(position)).getQuetsionTime()));
        // An answer counts only when it is neither null nor empty. Otherwise the whole answer
        // block is hidden.
        if (((ZxInfo) items.get(position)).getAnswer() != null && !"".equals(((ZxInfo) items.get(position)).getAnswer())) {
            holder.answerLayout.setVisibility(View.VISIBLE);
            holder.answerTimeView.setText(BaseActivity.getStrTimeByS(((ZxInfo) items.get(position)).getAnswerTime()));
            holder.answerView.setText(((ZxInfo) items.get(position)).getAnswer());
            DoctorInfo doctor = null;
            try {
                // The doctor is stored as JSON text. A parse failure is printed and leaves doctor
                // null, which blanks the name line so a recycled row does not keep showing an
                // earlier doctor's name.
                doctor = JSON.parseObject(((ZxInfo) items.get(position)).getDoctor(), DoctorInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.doctorNameView.setText(doctor != null ? doctor.getName() + "  回复：" : "");

        } else {
            holder.answerLayout.setVisibility(View.GONE);
        }
        handler = new ConsultActionHandler(this, position, holder.questionView, holder.answerView, holder.expandView, 1);
        holder.expandView.setOnClickListener(handler);

        // Delete visibility is decided in two passes. First, a free item (isFree "0") with no
        // reply (isReply "0") shows delete. Then the block below overrides this for any non-free
        // item: delete and pay both show only when the item has an order whose status is "0". For
        // example, isFree "1" with order status "0" shows both buttons, isFree "1" with no order
        // hides both, and isFree "0" never shows pay.
        if ("0".equals(((ZxInfo) items.get(position)).getIsReply()) && "0".equals(((ZxInfo) items.get(position)).getIsFree())) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        // Pay is hidden first so that free items, which skip the block below, never keep a pay
        // button left over from a recycled row.
        holder.payView.setVisibility(View.GONE);
        if (!"0".equals(((ZxInfo) items.get(position)).getIsFree())) {
            if (((ZxInfo) items.get(position)).getOrder() != null && "0".equals(((ZxInfo) items.get(position)).getOrder().getStatus())) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.payView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
                holder.payView.setVisibility(View.GONE);
            }
        }

        handler = new ConsultActionHandler(this, position, holder.questionView, holder.answerView, holder.expandView, 2);
        holder.deleteView.setOnClickListener(handler);
        handler = new ConsultActionHandler(this, position, holder.questionView, holder.answerView, holder.expandView, 3);
        holder.payView.setOnClickListener(handler);
        return view;
    }
}
