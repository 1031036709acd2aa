/*
 * Ticks once a second while a track from a SdosEmcxFragment plays, counting down on a radio
 * button's label and storing progress in the musicemy row for musicId. The label is expected to
 * contain "(" followed by the remaining seconds, and each update keeps the text up to and
 * including "(". onFinish does nothing, so the timer stops silently at the end of its span.
 */
package com.ralterix.sdos.zhenduan;

import android.os.CountDownTimer;
import android.widget.RadioButton;

import music.storage.MusicDatabaseHelper;

public final class MusicCountdownTimer extends CountDownTimer {
    public final SdosEmcxFragment fragment;
    public final RadioButton button;
    public final String musicId;

    /**
     * xlsl is the total countdown span in milliseconds, and 1000 ms is the tick interval.
     */
    public MusicCountdownTimer(SdosEmcxFragment fragment, long xlsl, RadioButton radiobtn, String musicid) {
        super(xlsl, 1000L);
        this.fragment = fragment;
        button = radiobtn;
        musicId = musicid;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long j) {
        try {
            // The returned instance is not kept; the updates below go through the static
            // MusicDatabaseHelper.database field.
            MusicDatabaseHelper.getInstance(SdosEmcxFragment.getHostActivity(fragment));
            String str = musicId;
            if (SdosEmcxFragment.getMp(fragment) != null && SdosEmcxFragment.getMp(fragment).isPlaying()) {
                // Positions are in whole seconds: at 65,400 ms played of 180,000 ms, 180 - 65 =
                // 115 is shown and ptime becomes 65.
                int currentPosition = SdosEmcxFragment.getMp(fragment).getCurrentPosition() / 1000;
                int duration = SdosEmcxFragment.getMp(fragment).getDuration() / 1000;
                String charSequence = button.getText().toString();
                button.setText(charSequence.substring(0, charSequence.indexOf("(") + 1) + (duration - currentPosition) + "");
                MusicDatabaseHelper.database.execSQL(" update musicemy set ptime = ? where musicid = ?", new Object[]{currentPosition, str});
                return;
            }
            // When the player is missing or paused, the number after "(" is read back, and if it
            // is 1, ptime is advanced by one instead.
            String charSequence2 = button.getText().toString();
            if (Integer.valueOf(charSequence2.substring(charSequence2.indexOf("(") + 1, charSequence2.indexOf(""))).intValue() == 1) {
                button.setText(charSequence2.substring(0, charSequence2.indexOf("(") + 1) + "");
                MusicDatabaseHelper.database.execSQL(" update musicemy set ptime = ptime + 1 where musicid = ?", new Object[]{str});
            }
        } catch (Exception e) {
            // errors while updating the countdown are ignored
        }
    }
}
