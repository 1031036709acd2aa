/*
 * Shows MicInfo entries, each carrying its order as a JSON string that is parsed into a DdInfo on
 * every bind. A row shows the order's name, number and date, then either the download state and
 * expiry for uploaded music or the expected upload time. Its stats text gets a MemberClickListener
 * and its action button an ActionClickListener of kind 0, which reaches the listener field that
 * the owner sets to handle downloads.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.MicInfo;

import java.util.List;

import listener.MemberClickListener;

public final class OrderListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List items;
    /**
     * Read when the download button is clicked, not when the row is bound; while it is null,
     * download clicks do nothing.
     */
    public MusicActionListener listener;

    public OrderListAdapter(Context context, List list) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions and a null list give null instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        View root;

        if (convertView == null) {
            holder = new OrderViewHolder();
            root = this.inflater.inflate(R.layout.adt_listitem_order, parent, false);
            holder.nameText = (TextView) root.findViewById(R.id.adt_order_3);
            holder.idText = (TextView) root.findViewById(R.id.adt_order_2);
            holder.dateText = (TextView) root.findViewById(R.id.adt_order_8);
            holder.statusText = (TextView) root.findViewById(R.id.adt_order_6);
            holder.timeText = (TextView) root.findViewById(R.id.adt_order_5);
            holder.actionButton = (Button) root.findViewById(R.id.adt_order_5_btn);
            holder.statsText = (TextView) root.findViewById(R.id.adt_order_7_1);
            root.setTag(holder);
        } else {
            root = convertView;
            holder = (OrderViewHolder) convertView.getTag();
        }

        // Read straight from the list rather than through getItem; a null entry returns the row
        // without rebinding it.
        MicInfo tempMicInfo = (MicInfo) this.items.get(position);
        if (tempMicInfo == null)
            return root;

        String order = tempMicInfo.getOrder();
        DdInfo info = null;

        // The order arrives as a JSON string. A parse failure is only logged and leaves `info`
        // null: name, id and date are cleared, and the download click is skipped.
        try {
            info = JSON.parseObject(order, DdInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info != null) {
            holder.nameText.setText(info.getName());
            holder.idText.setText("订单号：" + info.getId());
            holder.dateText.setText("订单日期：" + BaseActivity.getStrTimeByS(info.getCreateDate()));
        } else {
            holder.nameText.setText("");
            holder.idText.setText("");
            holder.dateText.setText("");
        }

        // Status "1" means uploaded: the button shows, and a download flag of "0" reads as not
        // downloaded. Any other status hides the button with INVISIBLE, which keeps its space in
        // the row.
        if ("1".equals(tempMicInfo.getStatus())) {
            holder.actionButton.setVisibility(View.VISIBLE);
            if ("0".equals(tempMicInfo.getIsDownLoad()))
                holder.statusText.setText("音乐状态：未下载");
            else
                holder.statusText.setText("音乐状态：已下载");

            holder.timeText.setText("下载失效日期：" + BaseActivity.getStrTime(tempMicInfo.getFailureDate()));
        } else {
            holder.actionButton.setVisibility(View.INVISIBLE);
            holder.statusText.setText("音乐状态：未上传");
            holder.timeText.setText("预计上传时间：" + BaseActivity.getStrTime(tempMicInfo.getUploadDate()));
        }

        holder.statsText.setOnClickListener(new MemberClickListener(this, 2, tempMicInfo));

        // Item is the parsed order and payload the MicInfo, matching the casts in
        // ActionClickListener case 0.
        holder.actionButton.setOnClickListener(new ActionClickListener(this, info, 0, tempMicInfo));
        return root;
    }
}
