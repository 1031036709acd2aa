/*
 * Binds EmzdInfo items to rows for an order's diagnosis steps: three step views, an order header
 * and an optional list of surveys. Each step view is hidden once its flag is true, and all three
 * always get a DiagnosisClickListener with the parsed order and step types 0, 1 and 2. The order
 * and the survey list both arrive as JSON text and are parsed on every bind. A failed parse only
 * prints the exception and leaves that value null. Survey rows are inflated fresh on each bind and
 * wired to ActionClickListener.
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
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.EmzdInfo;
import com.ralterix.sdos.bean.MySurvey;

import java.util.List;
import com.ralterix.sdos.R;

public final class ReportOrderAdapter extends BaseAdapter {
    /**
     * Holds EmzdInfo objects; getView casts each read to that type.
     */
    public List items;
    public LayoutInflater inflater;
    public Context context;


    @Override
    public final int getCount() {
        return this.items.size();
    }


    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ReportOrderHolder holder;
        View view;
        if (convertView == null) {
            holder = new ReportOrderHolder();
            view = this.inflater.inflate(R.layout.wemcs_order_item, (ViewGroup)null);
            holder.nameView = view.findViewById(2131362777);
            holder.orderNoView = view.findViewById(2131362734);
            holder.orderDateView = view.findViewById(2131362859);
            holder.userFlagView = view.findViewById(2131362951);
            holder.tinnitusMatchView = view.findViewById(2131362952);
            holder.tinnitusTestView = view.findViewById(2131362953);
            holder.surveyContainer = view.findViewById(2131362954);
            holder.surveyList = view.findViewById(2131362319);
            view.setTag(holder);
        } else {
            holder = (ReportOrderHolder)convertView.getTag();
            view = convertView;
        }

        DdInfo order = null;
        // Entries whose step is already done are hidden
        View flagView = holder.userFlagView;
        // 8 and 0 are the values of View.GONE and View.VISIBLE, so a true flag hides its step view
        // and a false flag shows it. One variable is reused for all three views.
        byte visibility;
        if (((EmzdInfo)this.items.get(position)).isUserFlag()) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        flagView.setVisibility(visibility);
        flagView = holder.tinnitusMatchView;
        if (((EmzdInfo)this.items.get(position)).isTinnitusMatchingFlag()) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        flagView.setVisibility(visibility);
        flagView = holder.tinnitusTestView;
        if (((EmzdInfo)this.items.get(position)).isTinnitusTestFlag()) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        flagView.setVisibility(visibility);

        // A parse failure leaves order null. The header then blanks the name and hides the number
        // and date, and the step listeners below receive the null order.
        String orderName=((EmzdInfo)this.items.get(position)).getOrder();
        try {
            order =JSON.parseObject(orderName,DdInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (order == null) {
            holder.nameView.setText("");
            holder.orderNoView.setVisibility(View.GONE);
            holder.orderDateView.setVisibility(View.GONE);
        } else if ("耳鸣学员".equals(order.getName())) {
            holder.nameView.setText("耳鸣学员");
            holder.orderNoView.setVisibility(View.GONE);
            holder.orderDateView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(order.getName());
            // The number and date are made visible again because a recycled row may have hidden
            // them.
            holder.orderNoView.setVisibility(View.VISIBLE);
            holder.orderDateView.setVisibility(View.VISIBLE);
            holder.orderNoView.setText("订单号：" + order.getId());
            holder.orderDateView.setText("订单日期："+ BaseActivity.getStrTimeByS(order.getCreateDate()));

        }

        // The survey list is JSON text, and null or the literal "[]" hides the whole survey
        // section. Any other text shows the section, even if parsing then fails or yields no
        // surveys; in that case the section stays empty.
        if (((EmzdInfo)this.items.get(position)).getMySurveyList() != null && !"[]".equals(((EmzdInfo)this.items.get(position)).getMySurveyList())) {
            holder.surveyContainer.setVisibility(View.VISIBLE);
            // Survey rows are appended below, so rows left over from a recycled view are removed
            // first.
            holder.surveyList.removeAllViews();

            List<MySurvey> surveys = null;
            String surveyList=((EmzdInfo)this.items.get(position)).getMySurveyList();
            try {
                surveys =JSON.parseArray(surveyList,MySurvey.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (surveys != null && surveys.size() > 0) {
                for (MySurvey survey : surveys) {
                    LinearLayout surveyItem = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.wemcs_survey_item, (ViewGroup) null);
                    ((TextView) surveyItem.findViewById(2131362836)).setText(survey.getSurvey().getTitle());
                    // The survey title is the click target. Its listener gets this adapter, the
                    // parsed order, the value 1 and the survey.
                    surveyItem.findViewById(2131362836).setOnClickListener(new ActionClickListener(this, order, 1, survey));
                    holder.surveyList.addView(surveyItem);
                }
            }

        } else {
            holder.surveyContainer.setVisibility(View.GONE);
        }

        flagView = holder.userFlagView;
        // Listeners are set on every bind, including on hidden step views. Each carries the order
        // parsed above, which may be null, and DiagnosisClickListener then ignores the click.
        DiagnosisClickListener listener = new DiagnosisClickListener(this, order, 0);
        flagView.setOnClickListener(listener);
        listener = new DiagnosisClickListener(this, order, 1);
        holder.tinnitusMatchView.setOnClickListener(listener);
        listener = new DiagnosisClickListener(this, order, 2);
        holder.tinnitusTestView.setOnClickListener(listener);
        return view;
    }
}
