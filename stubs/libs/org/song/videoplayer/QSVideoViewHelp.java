// Stand-in for org.song.videoplayer.QSVideoViewHelp of QSVideoPlayer (not served by any registry):
// the base of the app's SdosQSVideoView. It inflates the subclass's layout (the app's
// layout_player), plays the VideoDefinition given to setUp with Android's MediaPlayer onto a
// TextureView behind that layout, and drives the controls the layout holds: start button, seek bar,
// thin progress bar, time labels, title, quality and fullscreen buttons, and the touch gestures
// (tap shows or hides the controls, double tap, a sideways drag seeks, an up/down drag changes
// brightness on the left half and volume on the right half). What the controls look like in each
// state is left to the subclass's hooks. Only the members the app calls.
package org.song.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralterix.sdos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ui.player.VideoDefinition;

public abstract class QSVideoViewHelp extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_AUTO_COMPLETE = 5;
    public static final int STATE_ERROR = 6;
    public static final int MODE_WINDOW_NORMAL = 100;
    public static final int MODE_WINDOW_FULLSCREEN = 101;

    private static final int DISMISS_CONTROL_DELAY = 2500;

    public int currentState = STATE_NORMAL;
    public int currentMode = MODE_WINDOW_NORMAL;

    public final ImageView startButton;
    public final ProgressBar progressBar;
    public final ImageView fullscreenButton;
    public final View floatCloseView;
    public final View floatBackView;
    private final SeekBar seekBar;
    private final TextView currentTimeText;
    private final TextView totalTimeText;
    private final TextView titleText;
    private final View definitionButton;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable dismissControlViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentState == STATE_PLAYING) {
                controlsShown = false;
                dismissControlView(currentState, currentMode);
            }
        }
    };
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (currentState == STATE_PLAYING) {
                handler.postDelayed(this, 500);
            }
        }
    };

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private List<VideoDefinition> videos = new ArrayList<>();
    private int videoIndex;
    private int seekOnPrepared;
    private boolean controlsShown = true;

    private final GestureDetector gestureDetector;
    private static final int GESTURE_NONE = 0, GESTURE_SEEK = 1, GESTURE_BRIGHTNESS = 2, GESTURE_VOLUME = 3;
    private int gesture = GESTURE_NONE;
    private int gestureStartValue;
    private int seekDelta;

    public QSVideoViewHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        inflate(context, getLayoutId(), this);

        startButton = findViewById(R.id.help_start);
        progressBar = findViewById(R.id.help_progress);
        fullscreenButton = findViewById(R.id.help_fullscreen);
        floatCloseView = findViewById(R.id.help_float_close);
        floatBackView = findViewById(R.id.help_float_goback);
        seekBar = findViewById(R.id.help_seekbar);
        currentTimeText = findViewById(R.id.help_current);
        totalTimeText = findViewById(R.id.help_total);
        titleText = findViewById(R.id.help_title);
        definitionButton = findViewById(R.id.help_definition);

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPlay();
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullscreen(currentMode != MODE_WINDOW_FULLSCREEN);
            }
        });
        definitionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popDefinition(v, videos, videoIndex);
            }
        });
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                handler.removeCallbacks(dismissControlViewRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (getDuration() > 0) {
                    seekTo((int) ((long) bar.getProgress() * getDuration() / 1000));
                }
                startDismissControlViewTimer(DISMISS_CONTROL_DELAY);
            }
        });
        progressBar.setMax(1000);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /** The layout inflated into this view; it holds the help_* ids. */
    public abstract int getLayoutId();

    /** Shows the controls as they should look in this state and window mode. */
    public abstract void changeUiWithStateAndMode(int state, int mode);

    /** Hides the controls, shown again by a tap. */
    public abstract void dismissControlView(int state, int mode);

    public abstract void onBuffering(boolean buffering);

    public abstract void doubleClick();

    /** delta: the seek in ms the drag asks for; position and duration in ms. */
    public abstract void showProgressDialog(int delta, int position, int duration);

    public abstract void dismissProgressDialog();

    public abstract void showBrightnessDialog(int brightness, int maxBrightness);

    public abstract void dismissBrightnessDialog();

    /** volume in percent. */
    public abstract void showVolumeDialog(int volume);

    public abstract void dismissVolumeDialog();

    /**
     * Asked before playing over a network that is not Wi-Fi; true means the subclass asks the user
     * and calls prepareMediaPlayer itself if they agree.
     */
    public abstract boolean showWifiDialog();

    /** Offers the definitions of the video to pick from; the pick goes to switchVideo. */
    public abstract void popDefinition(View anchor, List<VideoDefinition> definitions, int selected);

    public void setUp(VideoDefinition video) {
        releaseMediaPlayer();
        videos = new ArrayList<>();
        videos.add(video);
        videoIndex = 0;
        titleText.setText(video.title);
        // One definition: nothing to choose between.
        definitionButton.setVisibility(videos.size() > 1 ? VISIBLE : GONE);
        setUIWithStateAndMode(STATE_NORMAL, currentMode);
    }

    public void setUIWithStateAndMode(int state, int mode) {
        currentState = state;
        currentMode = mode;
        controlsShown = true;
        changeUiWithStateAndMode(state, mode);
        handler.removeCallbacks(progressRunnable);
        progressRunnable.run();
        if (state == STATE_PLAYING) {
            startDismissControlViewTimer(DISMISS_CONTROL_DELAY);
        } else {
            handler.removeCallbacks(dismissControlViewRunnable);
        }
    }

    public void startDismissControlViewTimer(int delay) {
        handler.removeCallbacks(dismissControlViewRunnable);
        handler.postDelayed(dismissControlViewRunnable, delay);
    }

    /** Plays, pauses or resumes, as the start button does. */
    public void clickPlay() {
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setUIWithStateAndMode(STATE_PAUSE, currentMode);
        } else if (currentState == STATE_PAUSE) {
            mediaPlayer.start();
            setUIWithStateAndMode(STATE_PLAYING, currentMode);
        } else if (currentState != STATE_PREPARING) {
            if (isWifi() || !showWifiDialog()) {
                prepareMediaPlayer();
            }
        }
    }

    public void prepareMediaPlayer() {
        releaseMediaPlayer();
        VideoDefinition video = videos.isEmpty() ? null : videos.get(videoIndex);
        if (video == null || video.url == null) {
            setUIWithStateAndMode(STATE_ERROR, currentMode);
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (seekOnPrepared > 0) {
                    mp.seekTo(seekOnPrepared);
                    seekOnPrepared = 0;
                }
                mp.start();
                setUIWithStateAndMode(STATE_PLAYING, currentMode);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setUIWithStateAndMode(STATE_AUTO_COMPLETE, currentMode);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setUIWithStateAndMode(STATE_ERROR, currentMode);
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    onBuffering(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    onBuffering(false);
                }
                return false;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                fitVideo(width, height);
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(video.url), video.headers);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
            setUIWithStateAndMode(STATE_PREPARING, currentMode);
        } catch (Exception e) {
            setUIWithStateAndMode(STATE_ERROR, currentMode);
        }
    }

    /** Plays definition index of the video from where the current one is. */
    public void switchVideo(int index) {
        if (index == videoIndex || index < 0 || index >= videos.size()) {
            return;
        }
        seekOnPrepared = getPosition();
        videoIndex = index;
        prepareMediaPlayer();
    }

    /**
     * This stub has no floating window, so leaving float mode only sets the mode back to normal
     * and redraws the controls. In the library, float mode plays in a separate small window, and
     * this call closes it.
     */
    public void quitWindowFloat() {
        setUIWithStateAndMode(currentState, MODE_WINDOW_NORMAL);
    }

    public void release() {
        releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
        setUIWithStateAndMode(STATE_NORMAL, currentMode);
    }

    public int getPosition() {
        return mediaPlayer != null && isPlayable() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && isPlayable() ? mediaPlayer.getDuration() : 0;
    }

    private boolean isPlayable() {
        return currentState == STATE_PLAYING || currentState == STATE_PAUSE || currentState == STATE_AUTO_COMPLETE;
    }

    private void seekTo(int position) {
        if (mediaPlayer != null && isPlayable()) {
            mediaPlayer.seekTo(position);
            updateProgress();
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void updateProgress() {
        int duration = getDuration();
        int position = getPosition();
        int progress = duration > 0 ? (int) ((long) position * 1000 / duration) : 0;
        seekBar.setProgress(progress);
        progressBar.setProgress(progress);
        currentTimeText.setText(formatTime(position));
        totalTimeText.setText(formatTime(duration));
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void fitVideo(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        if ((long) videoWidth * getHeight() > (long) getWidth() * videoHeight) {
            params.width = getWidth();
            params.height = (int) ((long) getWidth() * videoHeight / videoWidth);
        } else {
            params.width = (int) ((long) getHeight() * videoWidth / videoHeight);
            params.height = getHeight();
        }
        textureView.setLayoutParams(params);
    }

    private boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void setFullscreen(boolean fullscreen) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(fullscreen
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setUIWithStateAndMode(currentState, fullscreen ? MODE_WINDOW_FULLSCREEN : MODE_WINDOW_NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (gesture == GESTURE_SEEK) {
                dismissProgressDialog();
                seekTo(gestureStartValue + seekDelta);
            } else if (gesture == GESTURE_BRIGHTNESS) {
                dismissBrightnessDialog();
            } else if (gesture == GESTURE_VOLUME) {
                dismissVolumeDialog();
            }
            gesture = GESTURE_NONE;
        }
        return true;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (currentState == STATE_PLAYING || currentState == STATE_PAUSE) {
                if (controlsShown) {
                    handler.removeCallbacks(dismissControlViewRunnable);
                    controlsShown = false;
                    dismissControlView(currentState, currentMode);
                } else {
                    controlsShown = true;
                    changeUiWithStateAndMode(currentState, currentMode);
                    if (currentState == STATE_PLAYING) {
                        startDismissControlViewTimer(DISMISS_CONTROL_DELAY);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            doubleClick();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
            if (down == null || getWidth() == 0 || getHeight() == 0) {
                return false;
            }
            float dx = move.getX() - down.getX();
            float dy = move.getY() - down.getY();
            if (gesture == GESTURE_NONE) {
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (getDuration() <= 0) {
                        return false;
                    }
                    gesture = GESTURE_SEEK;
                    gestureStartValue = getPosition();
                } else if (down.getX() < getWidth() / 2f) {
                    if (!(getContext() instanceof Activity)) {
                        return false;
                    }
                    gesture = GESTURE_BRIGHTNESS;
                    float current = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
                    gestureStartValue = current >= 0 ? (int) (current * 255)
                            : Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
                } else {
                    gesture = GESTURE_VOLUME;
                    gestureStartValue = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
            if (gesture == GESTURE_SEEK) {
                int duration = getDuration();
                int target = Math.max(0, Math.min(duration, gestureStartValue + (int) (dx / getWidth() * duration)));
                seekDelta = target - gestureStartValue;
                showProgressDialog(seekDelta, gestureStartValue, duration);
            } else if (gesture == GESTURE_BRIGHTNESS) {
                int brightness = Math.max(0, Math.min(255, gestureStartValue - (int) (dy / getHeight() * 255)));
                WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
                params.screenBrightness = brightness / 255f;
                ((Activity) getContext()).getWindow().setAttributes(params);
                showBrightnessDialog(brightness, 255);
            } else {
                AudioManager audio = audioManager();
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = Math.max(0, Math.min(max, gestureStartValue - Math.round(dy / getHeight() * max)));
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                showVolumeDialog(max > 0 ? volume * 100 / max : 0);
            }
            return true;
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
