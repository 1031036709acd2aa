/*
 * Volume screen for the music stream, where a seek bar and a text label both show currentVolume,
 * bounded by the stream's maximum. Static accessors let code holding this activity read its
 * AudioManager, set currentVolume and redraw through setView. Hardware volume keys are handled
 * here instead of by the system.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;

public class MusicVoiceSetActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle,tv_sound;
    private SeekBar seekBar;
    /**
     * maxVolume is the seek bar's upper bound, and currentVolume is the value setView draws.
     */
    private int maxVolume, currentVolume;
    private AudioManager mAudioManager;

    public static AudioManager getAudioManager(MusicVoiceSetActivity activity) {
        return activity.mAudioManager;
    }

    public static void setCurrentVolume(MusicVoiceSetActivity activity, int currentVolume) {
        activity.currentVolume = currentVolume;
    }

    public static void refreshView(MusicVoiceSetActivity activity) {
        activity.setView();
    }

    private void setView() {
        tv_sound.setText(currentVolume + "");
        seekBar.setProgress(currentVolume);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_volume_set);
        tvTitle = findViewById(R.id.tv_header_title);
        ivBack = findViewById(2131362241);
        seekBar = findViewById(R.id.seekbar);
        tv_sound = findViewById(R.id.tv_sound);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("音量设置");
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //最大音量
        maxVolume = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //当前音量
        currentVolume = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // The maximum is set before setView so that the first progress value falls within the
        // stream's own range.
        seekBar.setMax(maxVolume);
        setView();
        // The listener is attached after the first setView, so drawing the starting volume does
        // not reach it. Later setProgress calls from the keys do reach it, with fromUser false.
        seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, 0));
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case 2131362241:
                finish();
                break;
        }
    }

    /**
     * Returning true consumes these keys; up and down only change the local count and the view,
     * while mute toggles the music stream and then reads its volume back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: //音量键“+”
                // Example with a maximum of 15: at 15, a press makes 16, which is pulled back to
                // 15 without a redraw; at 14, it becomes 15 and is drawn.
                ++currentVolume;
                if (currentVolume <= maxVolume) {
                    setView();
                } else {
                    currentVolume = maxVolume;
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN://音量键“-”
                // At 0, a press makes -1, which is reset to 0 without a redraw.
                --currentVolume;
                if (currentVolume >= 0) {
                    setView();
                } else {
                    currentVolume = 0;
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                // Mute toggles the music stream, then redraws its current value. The toggle
                // exists from API 23; older platforms reject it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_TOGGLE_MUTE, 0);
                }
                // The value is read back from the AudioManager, so after the toggle the view
                // follows the stream's own value rather than the local count.
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                setView();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void initControlUI() {
    }

    @Override
    public void initBaseData() {
    }
}
