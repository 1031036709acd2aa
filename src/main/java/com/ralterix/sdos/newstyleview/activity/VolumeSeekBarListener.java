/*
 * Seek bar listener whose mode selects behavior: mode 0 sets MusicVoiceSetActivity's music-stream
 * volume from the bar, and any other mode only shows a toast on PreMusicListActivity when a drag
 * ends.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.Toast;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Activity activity;

    public VolumeSeekBarListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromUser) {
        switch (mode) {
            case 0:
                MusicVoiceSetActivity activity1 = (MusicVoiceSetActivity) activity;
                // Stream 3 is AudioManager.STREAM_MUSIC and flag 0 shows no system volume UI;
                // fromUser is not checked, so programmatic progress changes apply too.
                MusicVoiceSetActivity.getAudioManager(activity1).setStreamVolume(3, value, 0);
                // The level is read back from AudioManager instead of reusing value, so the stored
                // volume is what the system applied.
                MusicVoiceSetActivity.setCurrentVolume(activity1, MusicVoiceSetActivity.getAudioManager(activity1).getStreamVolume(3));
                MusicVoiceSetActivity.refreshView(activity1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
        switch (mode) {
            case 0:
                break;

            default:
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        switch (mode) {
            case 0:
                break;

            default:
                // The activity must be a PreMusicListActivity for this cast; the toast says the
                // audio cannot be dragged, and the bar's position is left as the user set it.
                Toast.makeText((PreMusicListActivity) activity, "根据训练管理要求，此音频不可拖动", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void endDrag(SeekBar seek) {
    }

    private void applyProgress(SeekBar seek, int value, boolean fromUser) {
    }

    private void beginDrag(SeekBar seek) {
    }

    private void lockDrag(SeekBar seek) {
    }
}
