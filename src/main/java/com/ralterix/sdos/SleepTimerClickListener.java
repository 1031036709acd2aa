/*
 * Handles the sleep-timer dialog's buttons. Type 0 cancels the dialog and sets an exit time
 * seektime minutes from now; every other type only cancels the dialog.
 */
package com.ralterix.sdos;

import android.content.SharedPreferences;
import android.view.View;

import com.ralterix.sdos.service.MusicService;

import java.util.Date;

public final class SleepTimerClickListener implements View.OnClickListener {
    public final int actionType;
    public final SdosMyInfoFragment fragment;

    public SleepTimerClickListener(SdosMyInfoFragment host, int type) {
        this.actionType = type;
        this.fragment = host;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                this.fragment.dialog.cancel();
                SharedPreferences sharedPrefs = SdosMyInfoFragment.getHostActivity(fragment).getSharedPreferences("sdosCache", 0);
                // The exit time is in epoch milliseconds; for example, a seektime of 30 adds
                // 1,800,000 ms to the current time.
                Long exitTime = Long.valueOf(new Date().getTime() + (this.fragment.seektime * 60000));
                // The value is saved in the sdosCache preferences and also assigned straight to
                // MusicService's static exittime.
                sharedPrefs.edit().putLong("exittime", exitTime).commit();
                MusicService.exittime = exitTime;
                break;
            default:
                this.fragment.dialog.cancel();
                break;
        }
    }
}
