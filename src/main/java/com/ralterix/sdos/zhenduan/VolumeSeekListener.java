/*
 * Applies the seek bar position as the music stream volume and shows it in the tvviewsize label.
 */
package com.ralterix.sdos.zhenduan;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ralterix.sdos.R;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SdosEmcxFragment fragment;

    public VolumeSeekListener(SdosEmcxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 3 is AudioManager.STREAM_MUSIC and 4 is FLAG_PLAY_SOUND. Progress is used directly as
        // the volume index, so progress 7 sets index 7 and shows "7". This also runs for
        // programmatic changes, since fromUser is not checked.
        SdosEmcxFragment.getAudioMgr(this.fragment).setStreamVolume(3, progress, 4);
        ((TextView) SdosEmcxFragment.getHostActivity(this.fragment).findViewById(R.id.tvviewsize)).setText(progress + "");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
