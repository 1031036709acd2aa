package timer;

import android.os.CountDownTimer;

import com.ralterix.sdos.SdosMusicFragment;
import com.ralterix.sdos.service.MusicService;

/**
 * The music tab's sleep timer (kind 1), ticking once a second: each tick shows the time left; at
 * the end the music is paused if it plays and the timer and play controls are reset.
 */
public final class MusicCountDownTimer extends CountDownTimer {
    public final int kind;
    public final SdosMusicFragment fragment;

    public MusicCountDownTimer(int kind, long millisInFuture, SdosMusicFragment fragment) {
        super(millisInFuture, 1000L);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SdosMusicFragment.updateMusicTimerTextOf(fragment, millisUntilFinished);
    }

    @Override
    public void onFinish() {
        MusicService musicService = SdosMusicFragment.getMusicServiceOf(fragment);
        // playOrPause toggles, so it is called only while music plays.
        if (musicService != null && musicService.isPlaying()) {
            musicService.playOrPause();
        }
        SdosMusicFragment.cancelTimerOf(fragment);
        SdosMusicFragment.resetPlayUIOf(fragment);
    }
}
