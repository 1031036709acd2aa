/*
 * Each row is a column view built by KePuListAdapter.columnView, and tapping it either opens the
 * column's videos or shows a dialog offering the membership plans. flag is read when the row is
 * tapped, not when it is bound, so changing flag takes effect without rebinding. getCount allows a
 * null list, but getItem and getView expect data to be set.
 */
package kepu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.KePuDataBean;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;

import java.util.List;

import adapter.KePuListAdapter;
import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

/**
 * The members' science columns. flag (set by KepuVipListFragment) says who is looking: 2 a
 * member and 1 a vertigo member open a column's videos; 0 and 3 get the offer to become a member.
 */
public final class KepuVipAdapter extends BaseAdapter {
    public Context context;
    public List<KePuDataBean> data;
    public int flag;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null list shows as zero rows, so getView is not called before data is set.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final KePuDataBean column = data.get(position);
        // columnView gets the recycled view too, so it can reuse it instead of inflating a new
        // row.
        view = KePuListAdapter.columnView(inflater, view, parent, column);
        // A new listener on every bind replaces the one from the view's last row; it holds that
        // position's column so a recycled view opens the right one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any flag other than 1 or 2 gets the offer, not only 0 and 3.
                if (flag == 1 || flag == 2) {
                    KePuListAdapter.openVideos(context, column);
                } else {
                    showVip();
                }
            }
        });
        return view;
    }

    private void showVip() {
        // A new dialog on each tap; both buttons close it themselves.
        final ConfirmDialog vipTipDialog = new ConfirmDialog(context, R.style.RoundCornerDialog);
        vipTipDialog.title = "提醒";
        vipTipDialog.message = "该专栏只有耳鸣学员可查看，是否开通耳鸣学员体验服务";
        vipTipDialog.setNegativeButton("暂不开通", new DialogCancelListener() {
            @Override
            public void onCancel() {
                vipTipDialog.dismiss();
            }
        });
        vipTipDialog.setPositiveButton("前往开通", new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // The dialog is closed before the plans screen starts, so it is not left on top
                // when the user returns.
                vipTipDialog.dismiss();
                context.startActivity(new Intent(context, MusicVipListActivity.class));
            }
        });
        vipTipDialog.show();
    }
}
