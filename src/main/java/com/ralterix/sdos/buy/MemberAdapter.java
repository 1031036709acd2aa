/*
 * Binds a list of MemberInfo records into RecyclerView rows inflated from sdos_hybh_item. Each row
 * shows the record's title, its description and an icon that Picasso loads from the resource
 * server. The hosting SdosHyxqActivity and a Context are fixed at construction. The caller assigns
 * members directly, and until it does, the adapter reports zero rows. Each bound row gets a fresh
 * MemberClickListener tied to this adapter and to that row's record.
 */
package com.ralterix.sdos.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.MemberInfo;
import com.ralterix.sdos.common.Const;
import com.squareup.picasso.Picasso;

import listener.MemberClickListener;

import java.util.List;

public final class MemberAdapter extends RecyclerView.Adapter {

  public final Context context;

  public final SdosHyxqActivity activity;

  /**
   * Expected to hold MemberInfo objects, because onBindViewHolder casts every element it binds.
   * After replacing or changing the list, the caller has to notify the adapter, since nothing here
   * does.
   */
  public List members;

  public MemberAdapter(final SdosHyxqActivity activity, final Context context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final int getItemCount() {
    // A null list counts as empty, so the RecyclerView can be attached before any data arrives.
    return members == null ? 0 : this.members.size();
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    List obj = members;
    if (null != obj) {
      final MemberInfo member = (MemberInfo) obj.get(position);
      final MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
      final View view = memberViewHolder.itemView;
      final TextView title = memberViewHolder.title;
      title.setText(member.getTitle());
      final TextView description = memberViewHolder.description;
      description.setText(member.getDescription());
      // The icon URL is Const.SERVER_RES, then the icon name, then ".shtml". The placeholder
      // drawable shows until Picasso has the image.
      String path = Const.SERVER_RES + member.getIcon() + ".shtml";
      Picasso.get().load(path).placeholder(R.drawable.sdos_default_img)
          .into(memberViewHolder.icon);
      // A new listener is set on every bind and replaces the one left on a recycled view, so a
      // click reports the record now shown.
      MemberClickListener clickListener = new MemberClickListener(this, 6, member);
      view.setOnClickListener(clickListener);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewId) {
    final View view =
        LayoutInflater.from(context).inflate(R.layout.sdos_hybh_item, parent, false);

    final MemberViewHolder holder = new MemberViewHolder(view);
    // Assigned here because MemberViewHolder declares its own itemView field, which hides the one
    // that RecyclerView.ViewHolder sets in its constructor.
    holder.itemView = view;
    holder.icon = view.findViewById(R.id.sdos_hybh_item_ico);
    holder.title = view.findViewById(R.id.sdos_hybh_item_title);
    holder.description = view.findViewById(R.id.sdos_hybh_item_content);
    return holder;
  }
}
