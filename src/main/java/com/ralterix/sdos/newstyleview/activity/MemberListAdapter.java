/*
 * Binds MemberInfo entries for MusicVipListActivity into RecyclerView rows: onCreateViewHolder
 * inflates item_memberlist and fills a MemberViewHolder's view fields, and onBindViewHolder writes
 * text, icon and a click listener. A null members list counts as empty.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.MemberInfo;
import com.ralterix.sdos.common.Const;
import com.squareup.picasso.Picasso;

import java.util.List;

import listener.MemberClickListener;

public final class MemberListAdapter extends RecyclerView.Adapter {

    public final MusicVipListActivity activity;

    public final Context context;
    public List members;

    public MemberListAdapter(MusicVipListActivity activity, Context context) {
        super();
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        if (members != null) {
            MemberInfo info = (MemberInfo) members.get(position);
            memberViewHolder.titleView.setText(info.getTitle());
            memberViewHolder.descriptionView.setText(info.getDescription());
            // The icon URL is Const.SERVER_RES, then the entry's icon value, then ".shtml"; the
            // default drawable shows until Picasso loads it.
            Picasso.get().load(Const.SERVER_RES + info.getIcon() + ".shtml")
                    .placeholder(R.drawable.defalut)
                    .into(memberViewHolder.iconView);

            // A new listener per bind carries the adapter, mode 8 and this row's entry, replacing
            // whatever listener a recycled view held from an earlier bind.
            MemberClickListener clickListener = new MemberClickListener(this, 8, info);
            memberViewHolder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_memberlist, parent, false);
        MemberViewHolder holder = new MemberViewHolder(view);
        // MemberViewHolder's own itemView field hides the one in RecyclerView.ViewHolder, so it
        // must be set here or onBindViewHolder would attach its listener to null.
        holder.itemView = view;
        holder.iconView = view.findViewById(R.id.icon);
        holder.titleView = view.findViewById(R.id.tvMember);
        holder.descriptionView = view.findViewById(R.id.tvDescription);
        return holder;
    }
}
