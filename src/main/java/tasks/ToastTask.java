package tasks;

import android.widget.Toast;

import util.ToastUtil;

/**
 * A toast posted to the main thread. Kind 0: DownLoadMusic's "download finished" notice, text is
 * the track name.
 */
public final class ToastTask implements Runnable {
    public final String text;
    public final int kind;

    public ToastTask(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                Toast.makeText(ToastUtil.context, text + "下载完成", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
