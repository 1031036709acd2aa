/*
 * Wraps a single MediaPlayer and the system audio focus so that callers can load, play, pause,
 * seek and stop audio from a path, and are told about start, completion and errors through one
 * listener. The play and prepareOnly methods load the path synchronously and set state themselves.
 * playAsync leaves STATE_PREPARING until onPrepared either starts playback or, when
 * prepareOnlyMode is set, marks the player paused. The state field, prepareOnlyMode, hasAudioFocus
 * and pausedByFocusLoss are shared by the public methods, the MediaPlayer callbacks and the focus
 * listener. Focus is requested each time playback starts unless mixWithOthers is true, and
 * release() drops focus, player and listener together.
 */
package com.ralterix.sdos.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 音频播放管理器
 * 
 * 负责：
 *  MediaPlayer 初始化/播放/暂停/停止/释放
 *  seekTo / getCurrentPosition / getDuration
 *  AudioFocus 请求与释放
 *  混音模式（mixWithOthers）开关
 *  状态机（idle/preparing/playing/paused/stopped/error）
 * 
 * 不负责：
 *  网络请求
 *  文件下载
 *  通知栏 / RemoteViews
 *  UI 更新
 * 
 * 音频焦点策略（非混音模式下）：
 *  - LOSS_TRANSIENT（短暂占用）：暂停，焦点恢复后自动继续
 *  - LOSS（长期失去）：暂停，不自动恢复
 *  - GAIN：若之前因焦点丢失而暂停，则继续播放
 */
public class MusicPlayerManager {

    private static final String TAG = "MusicPlayerManager";

    // ==================== 播放状态 ====================
    public static final int STATE_IDLE     = 0;
    /**
     * These values are stored in state and returned by isPlaying(); STATE_STOPPED covers both an
     * explicit stop() and a track that played to its end.
     */
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING   = 2;
    public static final int STATE_PAUSED    = 3;
    public static final int STATE_STOPPED  = 4;
    public static final int STATE_ERROR     = 5;

    // ==================== 内部状态 ====================
    private MediaPlayer mediaPlayer;
    private final Context appContext;
    private AudioManager audioManager;

    /**
     * Only read when focus is requested or changes, so a new value takes effect at the next start,
     * play or applyMixMode call.
     */
    private boolean mixWithOthers = false;      // 混音模式：true = 与其他App混音，不独占焦点
    /**
     * Written both by callers and by the MediaPlayer and focus callbacks.
     */
    private volatile int state = STATE_IDLE;
    /**
     * Set by prepareOnly and consumed by the next onPrepared; play, playAsync and start clear it
     * so that a stale flag cannot stop a later load from playing.
     */
    private volatile boolean prepareOnlyMode = false;  // true = 仅加载不播放
    /**
     * Mirrors whether the last focus request was granted; it prevents repeat requests and lets
     * abandonAudioFocus skip when nothing is held.
     */
    private boolean hasAudioFocus = false;
    /**
     * Only set by a transient loss while the player is actually playing; AUDIOFOCUS_GAIN resumes
     * only in that case.
     */
    private boolean pausedByFocusLoss = false;  // 因焦点丢失而暂停

    // ==================== 音频焦点监听 ====================
    private final AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (mixWithOthers) return; // 混音模式下不响应焦点变化
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // 短暂失去焦点：自动暂停，焦点恢复后继续
                            if (isPlaying() == STATE_PLAYING) {
                                pausedByFocusLoss = true;
                                pause();
                            }
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS:
                            // 长期失去焦点：暂停，不自动恢复
                            pausedByFocusLoss = false;
                            // Cleared so that the next start() requests focus again instead of
                            // assuming it is still held.
                            hasAudioFocus = false;
                            pause();
                            break;

                        case AudioManager.AUDIOFOCUS_GAIN:
                            // 获得焦点：恢复播放
                            if (pausedByFocusLoss) {
                                pausedByFocusLoss = false;
                                // After a transient loss hasAudioFocus is still true, so start()
                                // makes no new focus request; it just resumes and sets
                                // STATE_PLAYING.
                                start();
                            }
                            break;

                        default:
                            break;
                    }
                }
            };

    // ==================== MediaPlayer 监听器 ====================
    private final MediaPlayer.OnPreparedListener onPreparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The prepareOnly path: the track is loaded and reported as paused, and no
                    // focus request or onPlaybackStarted call happens.
                    if (prepareOnlyMode) {
                        // 仅加载模式：不自动开始播放
                        prepareOnlyMode = false;
                        state = STATE_PAUSED;
                        return;
                    }
                    state = STATE_PLAYING;
                    mp.start();
                    // Focus is requested only after playback has begun, matching play() and
                    // start().
                    requestAudioFocus();
                    if (listener != null) {
                        listener.onPlaybackStarted();
                    }
                }
            };

    private final MediaPlayer.OnCompletionListener onCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A completed track is left in STATE_STOPPED, so playOrPause takes the start()
                    // branch, and MediaPlayer replays a completed track from the beginning.
                    state = STATE_STOPPED;
                    if (listener != null) {
                        listener.onPlaybackCompleted();
                    }
                }
            };

    private final MediaPlayer.OnErrorListener onErrorListener =
            new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    state = STATE_ERROR;
                    if (listener != null) {
                        listener.onPlaybackError(what, extra);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion.
                    return true;
                }
            };

    /** 播放事件回调接口 */
    public interface OnPlaybackListener {
        void onPlaybackStarted();
        void onPlaybackCompleted();
        void onPlaybackError(int what, int extra);
    }

    /**
     * Holds at most one listener; release() sets it to null.
     */
    private OnPlaybackListener listener;

    // ==================== 构造 ====================
    public MusicPlayerManager(Context context) {
        // The application context is kept so the manager does not hold a short-lived context such
        // as an Activity.
        this.appContext = context.getApplicationContext();
        this.audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        initMediaPlayer();
    }

    // ==================== 配置 ====================

    /**
     * 设置是否与其他App混音
     * true：不申请音频焦点，与其他App同时播放
     * false：独占焦点，其他App音频暂停
     */
    public void setMixWithOthers(boolean mixWithOthers) {
        this.mixWithOthers = mixWithOthers;
    }

    public void setPlaybackListener(OnPlaybackListener listener) {
        this.listener = listener;
    }

    // ==================== 核心方法 ====================

    /**
     * 初始化 MediaPlayer（先释放旧实例）
     */
    private void initMediaPlayer() {
        // Frees any previous native player before a new one replaces it.
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        state = STATE_IDLE;
    }

    /**
     * 释放 MediaPlayer 资源
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                // A failed release is only logged; the reference is still cleared so a fresh
                // player can be created.
                mediaPlayer.release();
            } catch (Exception e) {
                Log.e(TAG, "release error", e);
            }
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    /**
     * 开始播放指定路径的音频
     * 同步准备，直接播放
     */
    public void play(String path) throws IOException {
        if (mediaPlayer == null) {
            initMediaPlayer();
        }
        prepareOnlyMode = false;
        // reset returns the player to Idle, the only state in which setDataSource is allowed,
        // whatever it was doing before.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        // Blocks until the source is loaded; an IOException propagates before state is updated.
        mediaPlayer.prepare();
        state = STATE_PLAYING;
        mediaPlayer.start();
        requestAudioFocus();
        if (listener != null) {
            listener.onPlaybackStarted();
        }
    }

    /**
     * 开始播放指定路径的音频（异步准备）
     * prepareAsync，回调中开始播放
     */
    public void playAsync(String path) throws IOException {
        if (mediaPlayer == null) {
            initMediaPlayer();
        }
        prepareOnlyMode = false;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        // Returns at once; onPrepared or onError follows later on the player's callback thread.
        mediaPlayer.prepareAsync();
        state = STATE_PREPARING;
    }

    /**
     * 播放 / 暂停切换
     * 
     * @param path 音乐路径；暂停/停止状态下忽略并继续播放，其他状态下为 null 或空字符串时不做任何操作
     */
    public void playOrPause(String path) {
        if (mediaPlayer == null) return;
        try {
            // Checks the player directly rather than the state field.
            if (mediaPlayer.isPlaying()) {
                // 正在播放 → 暂停
                pause();
            } else if (state == STATE_PAUSED || state == STATE_STOPPED) {
                // 暂停/停止 → 继续播放（支持切换回来继续播放）
                start();
            } else if (path != null && !path.isEmpty()) {
                // 首次播放或切换新音乐
                play(path);
            }
        } catch (Exception e) {
            Log.e(TAG, "playOrPause error", e);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer == null) return;
        try {
            // Nothing changes unless the player is really playing; for example, a pause during
            // STATE_PREPARING leaves the state as it is, and onPrepared still starts playback.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                state = STATE_PAUSED;
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "pause error", e);
        }
    }

    /**
     * 继续播放
     */
    public void start() {
        // Cleared even when there is no player.
        prepareOnlyMode = false;
        if (mediaPlayer == null) return;
        try {
            // If the player cannot start from its current state, the IllegalStateException is
            // logged and state becomes STATE_ERROR.
            mediaPlayer.start();
            state = STATE_PLAYING;
            requestAudioFocus();
        } catch (IllegalStateException e) {
            Log.e(TAG, "start error", e);
            state = STATE_ERROR;
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer == null) return;
        try {
            mediaPlayer.stop();
            // After reset the loaded source is gone, so audio must be loaded again through play,
            // playAsync or prepareOnly.
            mediaPlayer.reset();
            state = STATE_STOPPED;
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop error", e);
        }
    }

    /**
     * 释放所有资源
     */
    public void release() {
        // Focus is given up first so the focus listener is unregistered before the player goes
        // away.
        abandonAudioFocus();
        releaseMediaPlayer();
        // A later play() creates a new player, but no events are reported until
        // setPlaybackListener is called again.
        listener = null;
    }

    // ==================== 进度控制 ====================

    /**
     * 跳转到指定进度（毫秒）
     */
    public void seekTo(int position) {
        if (mediaPlayer == null) return;
        try {
            // Position is in milliseconds; calling in an invalid player state is only logged.
            mediaPlayer.seekTo(position);
        } catch (IllegalStateException e) {
            Log.e(TAG, "seekTo error", e);
        }
    }

    /**
     * 获取当前播放位置（毫秒）
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null) return 0;
        try {
            // Returns 0 when there is no player or the player is in a state that rejects the
            // query.
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * 获取音频总时长（毫秒）
     */
    public int getDuration() {
        if (mediaPlayer == null) return 0;
        try {
            // Returns 0 when there is no player or the query is rejected.
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * 获取 MediaPlayer 实例
     */
    public MediaPlayer getMediaPlayer() {
        // May return null after release(); callers that change this player bypass the state field.
        return mediaPlayer;
    }

    // ==================== 状态查询 ====================

    /** 返回当前播放状态（STATE_* 常量） */
    public int isPlaying() {
        if (mediaPlayer == null) return STATE_IDLE;
        try {
            // A playing player always reports STATE_PLAYING; otherwise the stored state is
            // returned, for example STATE_PREPARING while playAsync is loading.
            return mediaPlayer.isPlaying() ? STATE_PLAYING : state;
        } catch (IllegalStateException e) {
            return STATE_ERROR;
        }
    }

    // ==================== 音频焦点 ====================

    /** 基于当前 mixWithOthers 重新调整焦点策略 */
    public void applyMixMode() {
        // Abandoning first means turning mixing on drops any held focus, and turning it off makes
        // a fresh request.
        abandonAudioFocus();
        if (!mixWithOthers) {
            requestAudioFocus();
        }
    }

    /**
     * 申请音频焦点
     * 如果 mixWithOthers=true 则不申请（不独占焦点，允许混音）
     */
    private void requestAudioFocus() {
        if (mixWithOthers) return; // 混音模式，不申请独占焦点
        if (audioManager != null && !hasAudioFocus) {
            // 音乐流上申请长期焦点
            int result = audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            // Only a granted result marks focus as held; a denied request leaves it false, so the
            // next start tries again.
            hasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
    }

    /**
     * 仅加载音乐，不开始播放
     */
    public void prepareOnly(String path) throws IOException {
        if (mediaPlayer == null) {
            initMediaPlayer();
        }
        // Set before loading so that an onPrepared callback for this load keeps the player paused
        // instead of starting it.
        prepareOnlyMode = true;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        state = STATE_PAUSED; // 使用 PAUSED 状态表示已加载但未播放
    }

    /**
     * 释放音频焦点
     */
    private void abandonAudioFocus() {
        // Does nothing unless focus is currently held.
        if (audioManager != null && hasAudioFocus) {
            audioManager.abandonAudioFocus(focusListener);
            hasAudioFocus = false;
        }
    }
}
