/*
 * Singleton that downloads a song by id from Const.SERVER_RES into the Const.MUSICCACHE directory
 * on the shared download executor and records progress in the music table. downMusic only submits
 * a DispatchTask to that executor. The static download, resetProgress and getActiveDownloads
 * helpers expose the private members to code outside the class. While reading, updateProcess
 * stores status 1 with a percentage; on success it stores status 2 with flag 1 and a timestamp,
 * then shows a toast and posts a DownloadCompleteEvent.
 */
package com.ralterix.sdos.update;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralterix.sdos.common.Const;

import music.storage.MusicDatabaseHelper;

import app.dispatch.DispatchTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import event.DownloadCompleteEvent;
import tasks.ToastTask;

import core.DownloadExecutorHolder;
import util.ToastUtil;

/**
 * 后台下载音乐（单例）
 */
public class DownLoadMusic {

    private static final String TAG = "DownLoadMusic";
    private static final DownLoadMusic INSTANCE = new DownLoadMusic();

    /**
     * downloadSingle itself makes only one attempt; this bound is public for callers that repeat
     * it.
     */
    public static final int MAX_RETRIES = 3;
    private static final int CONNECT_TIMEOUT = 15_000;
    private static final int READ_TIMEOUT = 60_000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Backed by ConcurrentHashMap for concurrent use. This class never adds to it and only hands
     * it out through getActiveDownloads.
     */
    private final Set<String> activeDownloads = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private DownLoadMusic() {
    }

    public static Set<String> getActiveDownloads(DownLoadMusic music) {
        return music.activeDownloads;
    }

    public static boolean download(DownLoadMusic music, String Musicid, int retry) {
        return music.downloadSingle(Musicid, retry);
    }

    public static void resetProgress(DownLoadMusic music, String Musicid) {
        music.updateProcess(Musicid, 0, 0);
    }

    public static DownLoadMusic getInstance() {
        return INSTANCE;
    }

    public void downMusic() {
        DispatchTask task = new DispatchTask(this, 29);
        DownloadExecutorHolder.executor.execute(task);
    }

    /**
     * Returns true only after the whole body is written and status 2 is recorded. A non-200
     * response, a cache directory that cannot be created, or an IOException returns false. retry
     * is used only in the log message.
     */
    private boolean downloadSingle(String Musicid, int retry) {
        HttpURLConnection rs = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(Const.SERVER_RES + Musicid + ".shtml");
            rs = (HttpURLConnection) url.openConnection();
            rs.setConnectTimeout(CONNECT_TIMEOUT);
            rs.setReadTimeout(READ_TIMEOUT);
            rs.setRequestProperty("Accept-Encoding", "identity");
            rs.setRequestMethod("POST");
            rs.connect();

            int code = rs.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP " + code + " for " + Musicid);
                return false;
            }

            // This is -1 when the server sends no length. In that case no percentage is stored
            // during the loop, only the final 100.
            int total = rs.getContentLength();
            is = rs.getInputStream();

            File cacheDir = new File(Const.MUSICCACHE);
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                Log.e(TAG, "无法创建缓存目录: " + Const.MUSICCACHE);
                return false;
            }

            // The file is written straight to its final name with no extension, so a failed
            // transfer leaves a partial file unless the catch block deletes it.
            File tmp = new File(Const.MUSICCACHE + Musicid);
            fos = new FileOutputStream(tmp);

            byte[] buf = new byte[8192];
            int read;
            int totalRead = 0;
            while ((read = is.read(buf)) > 0) {
                fos.write(buf, 0, read);
                totalRead += read;
                if (total > 0) {
                    // Float division keeps the fraction from truncating to 0: 4096 of 8192 bytes
                    // gives 0.5 * 100 = 50. The value is written to the database after every read.
                    int p = (int) ((float) totalRead / total * 100);
                    updateProcess(Musicid, p, 1);
                }
            }
            fos.flush();

            updateProcess(Musicid, 100, 2);
            return true;

        } catch (IOException e) {
            Log.e(TAG, "下载异常 (retry=" + retry + "): " + Musicid, e);
            // 删除不完整文件
            try {
                File f = new File(Const.MUSICCACHE + Musicid);
                if (f.exists()) f.delete();
            } catch (Exception ignored) {
            }
            return false;

        } finally {
            closeQuietly(fos);
            closeQuietly(is);
            // Runs on every exit, including the early returns: the streams are closed first, then
            // the connection is disconnected.
            if (rs != null) rs.disconnect();
        }
    }

    private void updateProcess(String Musicid, int process, int status) {
        MusicDatabaseHelper.getInstance(ToastUtil.context);
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("process", process);

        if (status == 2) {
            values.put("flag", 1);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date());
            values.put("createtime", now);

            Log.i(TAG, "下载完成，已自动加入播放列表: " + Musicid);

            // Looks up the name for the toast. A missing row or column leaves the name empty,
            // which falls back to the generic "音乐".
            Cursor cursor = MusicDatabaseHelper.database.rawQuery(
                    "select musicname from music where musicid = ?", new String[]{Musicid});
            String name;
            int columnIndex;
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()
                    && (columnIndex = cursor.getColumnIndex("musicname")) != -1) {
                name = cursor.getString(columnIndex);
            } else {
                name = "";
            }
            if (cursor != null) {
                cursor.close();
            }
            final String songName = name == null || name.isEmpty() ? "音乐" : name;
            // Posted through the main-looper handler because updateProcess can run off the main
            // thread.
            mainHandler.post(new ToastTask(songName, 0));
        }

        MusicDatabaseHelper.updateMusic(values, new String[]{Musicid});
        if (status == 2) {
            // The event is posted only after updateMusic, so subscribers see the finished row.
            EventBus.getDefault().post(new DownloadCompleteEvent());
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
