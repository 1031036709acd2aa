/*
 * Main-thread handler for PreMusicListActivity, held weakly and skipped once the activity is
 * finishing. Message 1 refreshes the progress bar from the playing service and moves the
 * highlighted track when the service's index differs from the activity's. Message 0 closes the
 * progress dialog if shown and refreshes the UI for the stored index.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class PreMusicHandler extends Handler {
    public final WeakReference activityRef;

    public PreMusicHandler(PreMusicListActivity preMusicListActivity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(preMusicListActivity);
    }

    @Override
    public void handleMessage(Message message) {
        PreMusicListActivity preMusicListActivity = (PreMusicListActivity) activityRef.get();
        if (preMusicListActivity != null && !preMusicListActivity.isFinishing()) {
            // Exceptions end this update silently; later messages still run.
            try {
                int i = message.what;
                if (i == 1) {
                    // Nothing changes while the service is unbound or not playing.
                    if (PreMusicListActivity.getMusicService(preMusicListActivity) != null && PreMusicListActivity.getMusicService(preMusicListActivity).isPlaying()) {
                        if (PreMusicListActivity.getTemp(preMusicListActivity) != PreMusicListActivity.getMusicService(preMusicListActivity).getMusicIndex()) {
                            PreMusicListActivity.forwardChangeUIStatus(preMusicListActivity, PreMusicListActivity.getMusicService(preMusicListActivity).getMusicIndex());
                        }
                        int currentPosition = PreMusicListActivity.getMusicService(preMusicListActivity).getCurrentPosition();
                        int duration = PreMusicListActivity.getMusicService(preMusicListActivity).getDuration();
                        // The test avoids dividing by zero; progress scales to the bar's max, so
                        // 30000 ms into 120000 ms with max 100 gives 25.
                        if (duration > 0) {
                            int max = PreMusicListActivity.getProgressBar(preMusicListActivity).getMax();
                            PreMusicListActivity.getProgressBar(preMusicListActivity).setProgress((currentPosition * max) / duration);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (i == 0 && PreMusicListActivity.getProDialog(preMusicListActivity) != null && PreMusicListActivity.getProDialog(preMusicListActivity).isShowing()) {
                    PreMusicListActivity.getProDialog(preMusicListActivity).dismiss();
                    PreMusicListActivity.forwardChangeUIStatus(preMusicListActivity, PreMusicListActivity.getTemp(preMusicListActivity));
                }
            } catch (Exception ignored) {
            }
        }
    }
}
