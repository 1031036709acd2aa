package com.ralterix.sdos;

import android.content.Intent;

import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

/**
 * The two tip dialogs of SdosMainFragment: 0/1 are the login tip's "not now" and "log in", 2/3 the
 * VIP tip's "not now" and "find out more" (the membership list).
 */
public final class DialogClickListener implements DialogCancelListener, ConfirmDialogListener {
    public final int kind;
    public final SdosMainFragment fragment;

    public DialogClickListener(SdosMainFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (kind == 0) {
            SdosMainFragment.getLoginTipDialog(fragment).dismiss();
        } else {
            SdosMainFragment.getVipTipDialog(fragment).dismiss();
        }
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        if (kind == 1) {
            SdosMainFragment.getLoginTipDialog(fragment).dismiss();
            intent.setClass(SdosMainFragment.getHostActivity(fragment), SdosLoginActivity.class);
        } else {
            SdosMainFragment.getVipTipDialog(fragment).dismiss();
            intent.setClass(SdosMainFragment.getHostActivity(fragment), MusicVipListActivity.class);
        }
        fragment.startActivity(intent);
    }
}
