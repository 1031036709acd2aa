/*
 * Handles messages posted by the playback workers: it closes the loading dialog and refreshes the
 * activity's UI for the track index in temp.
 */
package com.ralterix.sdos.doctor;

import android.os.Handler;
import android.os.Message;

public final class TinnitusProgressHandler extends Handler {
    public final DoctorTinnitusActivity activity;

    public TinnitusProgressHandler(DoctorTinnitusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        DoctorTinnitusActivity activity = this.activity;
        try {
            // The UI is refreshed only while the dialog is still showing. Any exception from
            // dismissing or refreshing is caught and ignored.
            if (activity.proDialog != null && activity.proDialog.isShowing()) {
                activity.proDialog.dismiss();
                DoctorTinnitusActivity.updateUIStatus(activity, activity.temp);
            }
        } catch (Exception e) {
        }
    }
}
