/*
 * Binds HfwjInfo items to rows that show an order's name, number and date, with one inflated row
 * below them for each survey pushed for that order. The order arrives as JSON text and is parsed
 * on every bind, and the survey rows are rebuilt from scratch each time. Only surveys with status
 * "0" get a visible action button, wired to ActionClickListener with this adapter, the survey and
 * the parsed order.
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
import com.ralterix.sdos.bean.HfwjInfo;
import com.ralterix.sdos.bean.MySurvey;

import java.util.List;
import com.ralterix.sdos.R;

public final class HfwjOrderAdapter extends BaseAdapter {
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
        HfwjOrderHolder holder;
        View view;
        if (convertView == null) {
            holder = new HfwjOrderHolder();
            view = this.inflater.inflate(R.layout.hfwj_order_item, (ViewGroup)null);
            holder.orderTitleView = view.findViewById(2131362777);
            holder.orderIdView = view.findViewById(2131362734);
            holder.orderDateView = view.findViewById(2131362859);
            holder.surveyContainer = view.findViewById(2131362319);
            view.setTag(holder);
        } else {
            holder = (HfwjOrderHolder)convertView.getTag();
            view = convertView;
        }
        // getOrder returns the order as JSON text, which is parsed into DdInfo. A parse failure is
        // printed and leaves order null.
        String orderName=((HfwjInfo)this.items.get(position)).getOrder();
        DdInfo order = null;
        try {
            order =JSON.parseObject(orderName,DdInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no order, the texts and survey rows are cleared before returning, so a recycled row
        // shows nothing from its earlier item. In this case the survey list is never read.
        if (order == null) {
            holder.orderTitleView.setText("");
            holder.orderIdView.setText("");
            holder.orderDateView.setText("");
            holder.surveyContainer.removeAllViews();
            return view;
        }
        holder.orderTitleView.setText(order.getName());
        holder.orderIdView.setText("订单号：" + order.getId());
        holder.orderDateView.setText("订单日期："+ BaseActivity.getStrTimeByS(order.getCreateDate()));

        List<MySurvey> surveys = ((HfwjInfo)this.items.get(position)).getMySurveyList();
        // Survey rows are added rather than reused, so the container is emptied first. Otherwise a
        // recycled row would keep its old surveys above the new ones.
        holder.surveyContainer.removeAllViews();
        if (surveys.size() > 0) {
            for (MySurvey survey : surveys) {
                // Each survey gets a freshly inflated item holding its push count, title, status
                // text and action button.
                LinearLayout surveyItem = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.hfwj_survey_item, (ViewGroup) null);
                ((TextView) surveyItem.findViewById(2131362702)).setText("第" + survey.getPushTimes() + "次推送问卷");
                ((TextView) surveyItem.findViewById(2131362836)).setText(survey.getSurvey().getTitle());
                // Status 0: open, 1: done, 2: expired
                String statusString="";
                // Status "0" shows the button and attaches the click listener. Statuses "1" and
                // "2" hide it with INVISIBLE, which keeps its space. Any other status leaves the
                // status text empty and the button as the layout inflates it.
                if ("0".equals(survey.getStatus())) {
                    surveyItem.findViewById(2131361942).setVisibility(View.VISIBLE);
                    surveyItem.findViewById(2131361942).setOnClickListener(new ActionClickListener(this, survey, order));
                    statusString="未完成";
                } else if ("1".equals(survey.getStatus())) {
                    surveyItem.findViewById(2131361942).setVisibility(View.INVISIBLE);
                    statusString="已完成";
                } else if ("2".equals(survey.getStatus())) {
                    surveyItem.findViewById(2131361942).setVisibility(View.INVISIBLE);
                    statusString="已失效";
                }
                ((TextView) surveyItem.findViewById(2131362827)).setText(statusString);
                holder.surveyContainer.addView(surveyItem);
            }
        }

        return view;
    }
}
