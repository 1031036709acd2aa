package app.task;

import com.ralterix.sdos.update.DownLoadMusic;

/**
 * Background work with one argument. Kind 2: downloads the music id on the download executor,
 * marked active meanwhile so the queue does not start it twice; tried up to
 * DownLoadMusic.MAX_RETRIES times, and a track that still fails goes back to not downloaded.
 */
public final class ArgDispatchTask implements Runnable {
    public final Object target;
    public final int kind;
    public final String arg;

    public ArgDispatchTask(Object target, int kind, String arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                DownLoadMusic downLoadMusic = (DownLoadMusic) target;
                if (!DownLoadMusic.getActiveDownloads(downLoadMusic).add(arg)) {
                    return;
                }
                try {
                    boolean done = false;
                    for (int retry = 0; retry < DownLoadMusic.MAX_RETRIES && !done; retry++) {
                        done = DownLoadMusic.download(downLoadMusic, arg, retry);
                    }
                    if (!done) {
                        DownLoadMusic.resetProgress(downLoadMusic, arg);
                    }
                } finally {
                    DownLoadMusic.getActiveDownloads(downLoadMusic).remove(arg);
                }
                break;
        }
    }
}
