/*
 * Runs one playback step chosen by kind and then posts to the activity's handler so the UI
 * updates. Kinds 0 to 2 go to the previous track, toggle play or pause, or skip to the next track,
 * each storing the resulting track index in temp. Kind 3 only dismisses the progress dialog. Any
 * other kind expects a TinnitusItemClickListener as target and plays the index already held in
 * temp.
 */
package com.ralterix.sdos.doctor;

import android.util.Log;

public final class TinnitusTaskRunnable implements Runnable {
    /**
     * The expected type depends on kind: DoctorTinnitusActivity for kinds 0 to 3,
     * TinnitusItemClickListener otherwise. A mismatch throws ClassCastException in run.
     */
    public final Object target;
    public final int kind;

    public TinnitusTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        DoctorTinnitusActivity activity;
        switch (this.kind) {
            case 0:
                activity = (DoctorTinnitusActivity) this.target;
                DoctorTinnitusActivity.getMusicService(activity).preMusic();
                // temp is read back from the service after the step, so the handler refreshes the
                // track the service actually reached.
                activity.temp = DoctorTinnitusActivity.getMusicService(activity).getMusicIndex();
                DoctorTinnitusActivity.getHandler(activity).obtainMessage().sendToTarget();
                return;
            case 1:
                activity = (DoctorTinnitusActivity) this.target;
                // With no bound service nothing plays and no message is posted to the handler.
                if (DoctorTinnitusActivity.getMusicService(activity) != null) {
                    DoctorTinnitusActivity.getMusicService(activity).playOrPause();
                    activity.temp = DoctorTinnitusActivity.getMusicService(activity).getMusicIndex();
                    DoctorTinnitusActivity.getHandler(activity).obtainMessage().sendToTarget();
                    return;
                }
                return;
            case 2:
                activity = (DoctorTinnitusActivity) this.target;
                if (DoctorTinnitusActivity.getMusicService(activity) != null) {
                    DoctorTinnitusActivity.getMusicService(activity).nextMusic();
                    activity.temp = DoctorTinnitusActivity.getMusicService(activity).getMusicIndex();
                    DoctorTinnitusActivity.getHandler(activity).obtainMessage().sendToTarget();
                    return;
                }
                return;
            case 3:
                activity = (DoctorTinnitusActivity) this.target;
                // This case posts no message to the handler.
                activity.dismissProgressDialog();
                return;
            default:
                TinnitusItemClickListener tinnitusItemClickListener = (TinnitusItemClickListener) this.target;
                if (DoctorTinnitusActivity.getMusicService(tinnitusItemClickListener.activity) != null) {
                    // Here temp was set by the item click before the thread started, so it is the
                    // tapped position rather than a value read back from the service.
                    DoctorTinnitusActivity.getMusicService(tinnitusItemClickListener.activity).play(tinnitusItemClickListener.activity.temp);
                    DoctorTinnitusActivity.getHandler(tinnitusItemClickListener.activity).obtainMessage().sendToTarget();
                    Log.i("===m", "1");
                    return;
                }
                return;
        }
    }
}
