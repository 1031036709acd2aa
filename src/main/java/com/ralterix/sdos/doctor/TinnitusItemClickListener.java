/*
 * When DoctorTinnitusActivity.checkCanListen allows the tapped position, shows a loading dialog
 * and starts playback of that item on a new thread.
 */
package com.ralterix.sdos.doctor;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

public final class TinnitusItemClickListener implements AdapterView.OnItemClickListener {
    public final DoctorTinnitusActivity activity;

    public TinnitusItemClickListener(DoctorTinnitusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        DoctorTinnitusActivity activity = this.activity;
        if (DoctorTinnitusActivity.checkCanListen(activity, position)) {
            // The dialog is indeterminate and cannot be cancelled; TinnitusProgressHandler
            // dismisses it after the worker posts. temp must be set before the thread starts,
            // because the worker plays the index stored there.
            activity.proDialog = ProgressDialog.show(activity, "", "正在加载...", true, false);
            activity.temp = position;
            new Thread(new TinnitusTaskRunnable(this, 4)).start();
        }
    }
}
