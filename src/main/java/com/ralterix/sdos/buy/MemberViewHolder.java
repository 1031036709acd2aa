/*
 * Holds a member row's view and its title, description and icon widgets; MemberAdapter fills each
 * field after construction.
 */
package com.ralterix.sdos.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MemberViewHolder extends RecyclerView.ViewHolder {

  public View itemView;
  public TextView title;
  public TextView description;
  public ImageView icon;

  public MemberViewHolder(View itemView) {
    super(itemView);
  }
}
