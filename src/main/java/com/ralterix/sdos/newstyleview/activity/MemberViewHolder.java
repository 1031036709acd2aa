/*
 * Holds the row views of item_memberlist; the constructor leaves every field null and
 * MemberListAdapter.onCreateViewHolder assigns them.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MemberViewHolder extends RecyclerView.ViewHolder {

    /**
     * Hides RecyclerView.ViewHolder's itemView field.
     */
    public View itemView;

    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;

    public MemberViewHolder(View itemView) {
        super(itemView);
    }
}
