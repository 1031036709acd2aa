/*
 * Singleton that caches preview audio. downMusic queues a URL and submits the single downloadTask
 * to the download executor only when no run is active, using the working flag as the guard.
 * getUrls, getWorking, startDownload and extractMusicId expose the queue, the flag, downFile and
 * extractId to code outside the class. Each file is written as <id>.ing and renamed to <id>.done
 * only after the whole body arrives, so a .done file marks a complete copy.
 */
package com.ralterix.sdos.update;

import android.util.Log;

import com.ralterix.sdos.common.Const;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import tasks.JsonLoadTask;

import core.DownloadExecutorHolder;

/**
 * 试听缓存下载器（单例）
 */
public class DownLoadSyMusic {

    private static final String TAG = "DownLoadSyMusic";
    private static final DownLoadSyMusic INSTANCE = new DownLoadSyMusic();

    private static final int MAX_RETRIES = 2;
    private static final int CONNECT_TIMEOUT = 15_000;
    private static final int READ_TIMEOUT = 30_000;

    /**
     * Set to true by the compareAndSet in downMusic. This class never clears it; it can go back to
     * false only through getWorking.
     */
    private final AtomicBoolean working = new AtomicBoolean(false);
    private final CopyOnWriteArrayList<String> urls = new CopyOnWriteArrayList<>();
    private final Runnable downloadTask = new JsonLoadTask(this, 0);

    private DownLoadSyMusic() {
    }

    public static CopyOnWriteArrayList<String> getUrls(DownLoadSyMusic music) {
        return music.urls;
    }

    public static AtomicBoolean getWorking(DownLoadSyMusic music) {
        return music.working;
    }

    public static void startDownload(DownLoadSyMusic music, String url, String musicId) {
        music.downFile(url, musicId);
    }

    public static String extractMusicId(String url) {
        return extractId(url);
    }

    public static DownLoadSyMusic getInstance() {
        return INSTANCE;
    }


    public void downMusic(String url) {
        if (url == null || url.isEmpty()) return;
        urls.add(url);
        // 仅在空闲时启动下载任务
        if (working.compareAndSet(false, true)) {
            DownloadExecutorHolder.executor.execute(downloadTask);
        }
    }

    private void downFile(String url, String musicId) {
        boolean success = false;
        // With MAX_RETRIES 2 this makes at most two attempts. It sleeps 1.5 s only between
        // attempts, never after the last one.
        for (int i = 0; i < MAX_RETRIES && !success; i++) {
            success = downloadSingle(url, musicId, i);
            if (!success && i + 1 < MAX_RETRIES) {
                Log.w(TAG, "试听下载失败，重试 " + (i + 1) + "/" + MAX_RETRIES + ": " + musicId);
                try {
                    // An interrupt ends the wait early and is swallowed, so the next attempt still
                    // runs.
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
            }
        }
        // 最终失败时清理 ing 文件
        if (!success) {
            File ingFile = new File(Const.MUSICCACHE + musicId + ".ing");
            if (ingFile.exists()) ingFile.delete();
        }
    }

    /**
     * Returns true only when the rename has created the .done file. A non-200 response, a
     * directory failure, an IOException or a failed rename returns false.
     */
    private boolean downloadSingle(String url, String musicId, int retry) {
        HttpURLConnection rs = null;
        InputStream is = null;
        FileOutputStream fos = null;
        File ingFile = null;
        try {
            URL u = new URL(url);
            rs = (HttpURLConnection) u.openConnection();
            rs.setConnectTimeout(CONNECT_TIMEOUT);
            rs.setReadTimeout(READ_TIMEOUT);
            rs.setRequestProperty("Accept-Encoding", "identity");
            rs.setRequestMethod("POST");
            rs.connect();

            int code = rs.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP " + code + " for " + musicId);
                return false;
            }

            is = rs.getInputStream();
            File cacheDir = new File(Const.MUSICCACHE);
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                Log.e(TAG, "无法创建缓存目录: " + Const.MUSICCACHE);
                return false;
            }

            ingFile = new File(Const.MUSICCACHE + musicId + ".ing");
            fos = new FileOutputStream(ingFile);

            byte[] buf = new byte[8192];
            int read;
            while ((read = is.read(buf)) > 0) {
                fos.write(buf, 0, read);
            }
            fos.flush();
            // Closed before renameTo so the data is complete on disk. The later closeQuietly on
            // the already closed stream does nothing.
            fos.close();

            File doneFile = new File(Const.MUSICCACHE + musicId + ".done");
            if (!ingFile.renameTo(doneFile)) {
                Log.e(TAG, "重命名失败: " + ingFile.getAbsolutePath());
                return false;
            }
            return true;

        } catch (IOException e) {
            Log.e(TAG, "下载异常 (retry=" + retry + "): " + musicId, e);
            return false;
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
            if (rs != null) rs.disconnect();
            // 成功 → .done 在，跳过清理
            // 失败 → .ing 还在，删掉
            if (!successCheck(musicId) && ingFile != null && ingFile.exists()) {
                ingFile.delete();
            }
        }
    }

    /**
     * 从 URL 提取音乐 ID（去掉路径和扩展名）
     */
    private static String extractId(String url) {
        // 用 lastIndexOf 抓取最后一个路径段，再去掉 .后缀
        String segment = url.substring(url.lastIndexOf("/") + 1);
        // A dot at index 0 is not treated as an extension: "a/b/song.mp3" gives "song", and ".mp3"
        // stays ".mp3". A URL with no slash keeps the whole string.
        int dot = segment.lastIndexOf(".");
        return dot > 0 ? segment.substring(0, dot) : segment;
    }

    private boolean successCheck(String musicId) {
        // Only checks whether the .done file exists, so a .done left from an earlier download also
        // counts as success.
        return new File(Const.MUSICCACHE + musicId + ".done").exists();
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) try {
            c.close();
        } catch (IOException ignored) {
        }
    }

}
