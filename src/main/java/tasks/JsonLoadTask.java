package tasks;

import com.ralterix.sdos.update.DownLoadSyMusic;

/**
 * Background work on the download executor. Kind 0: DownLoadSyMusic's queue; caches each queued
 * trial track in turn, then marks the downloader idle.
 */
public final class JsonLoadTask implements Runnable {
    public final Object target;
    public final int kind;

    public JsonLoadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                DownLoadSyMusic downloader = (DownLoadSyMusic) target;
                while (!DownLoadSyMusic.getUrls(downloader).isEmpty()) {
                    String url = DownLoadSyMusic.getUrls(downloader).remove(0);
                    DownLoadSyMusic.startDownload(downloader, url, DownLoadSyMusic.extractMusicId(url));
                }
                DownLoadSyMusic.getWorking(downloader).set(false);
                break;
        }
    }
}
