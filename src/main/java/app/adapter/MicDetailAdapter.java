/*
 * Binds MicDetail entries to rows with a name and one action button whose look and behavior follow
 * the entry's status. Rows in the downloading state show a percentage and request a delayed
 * refresh, through a main-thread Handler and a DispatchTask that holds this adapter, so progress
 * keeps redrawing. Only rows in the idle state get a click listener.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.MicDetail;

import java.util.List;

import listener.ClearTextListener;
import app.dispatch.DispatchTask;
import theme.ThemeColors;

public final class MicDetailAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List items;
    public final Context context;
    /**
     * While true, further refresh requests are ignored; nothing in this class sets it back to
     * false.
     */
    public boolean scheduled = false;
    /**
     * Bound to the main looper, so the refresh task runs on the UI thread whichever thread
     * schedules it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchTask progressTask = new DispatchTask(this, 13);

    public MicDetailAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    // Posts a single delayed refresh while a download is in progress
    public final void scheduleProgressRefresh() {
        // Many downloading rows bound in one layout pass therefore produce one callback about 1000
        // ms later, not one per row.
        if (scheduled)
            return;
        scheduled = true;
        handler.postDelayed(progressTask, 1000L);
    }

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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MicDetailViewHolder holder;
        View view2;

        if (convertView == null) {
            holder = new MicDetailViewHolder();
            view2 = this.inflater.inflate(R.layout.adt_listitem_micdetail, null);
            holder.nameText = (TextView) view2.findViewById(R.id.adt_micdetail_1);
            holder.actionButton = (Button) view2.findViewById(R.id.adt_order_5_btn);
            view2.setTag(holder);
        } else {
            holder = (MicDetailViewHolder) convertView.getTag();
            view2 = convertView;
        }

        holder.nameText.setText(((MicDetail) this.items.get(position)).getName());
        int downloadState = ((MicDetail) this.items.get(position)).getStatus();

        // Status 1 means downloading: a progress of 42, for example, shows "42%", and the button
        // takes no clicks.
        if (downloadState == 1) {
            int progress = ((MicDetail) this.items.get(position)).getDownloadProgress();
            holder.actionButton.setBackgroundResource(R.drawable.global_btn_rim_bg);
            holder.actionButton.setTextColor(ThemeColors.resolveColor(this.context, R.attr.b1color));
            holder.actionButton.setText(progress + "%");
            // Listeners are set or cleared on every bind because a recycled row keeps the previous
            // row's listener.
            holder.actionButton.setOnClickListener(null);
            scheduleProgressRefresh();
        } else if (downloadState == 2) {
            holder.actionButton.setBackgroundResource(R.drawable.global_btn_rim_bg);
            holder.actionButton.setTextColor(ThemeColors.resolveColor(this.context, R.attr.b1color));
            holder.actionButton.setText("已下载");
            holder.actionButton.setOnClickListener(null);
        } else {
            holder.actionButton.setBackgroundResource(R.drawable.global_btn_bg);
            holder.actionButton.setTextColor(ThemeColors.resolveColor(this.context, R.attr.gb1color));
            holder.actionButton.setText("下载");
            // Any status other than 1 or 2 is clickable; the listener carries the row position and
            // kind 1.
            holder.actionButton.setOnClickListener(new ClearTextListener(position, this, 1));
        }

        return view2;
    }
}
