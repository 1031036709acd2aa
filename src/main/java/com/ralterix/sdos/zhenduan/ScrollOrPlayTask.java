/*
 * Runnable that does one of two kinds of work. Modes 0 and 1 both scroll the parent scroll view of
 * the fragment held by an EmcxSubmitListener target to the bottom, 130 being View.FOCUS_DOWN. Any
 * other mode restarts the fragment's MediaPlayer on its urls and tells the fragment's handler the
 * outcome.
 */
package com.ralterix.sdos.zhenduan;

import android.util.Log;

public final class ScrollOrPlayTask implements Runnable {
    public final int mode;
    public final Object target;

    public ScrollOrPlayTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SdosEmcxFragment.getParentScroll(((EmcxSubmitListener) target).fragment).fullScroll(130);
                break;
            case 1:
                SdosEmcxFragment.getParentScroll(((EmcxSubmitListener) target).fragment).fullScroll(130);
                break;
            default:
                SdosEmcxFragment fragment = (SdosEmcxFragment) target;
                if (SdosEmcxFragment.getMp(fragment) != null) {
                    SdosEmcxFragment.getMp(fragment).stop();
                    try {
                        // reset is required before setDataSource after stop, and prepare runs
                        // synchronously on the calling thread.
                        SdosEmcxFragment.getMp(fragment).reset();
                        SdosEmcxFragment.getMp(fragment).setDataSource(SdosEmcxFragment.getUrls(fragment));
                        SdosEmcxFragment.getMp(fragment).prepare();
                        // A replay starts at 0; otherwise playback resumes at hasplays seconds, so
                        // 12 gives seekTo(12000).
                        SdosEmcxFragment.getMp(fragment).seekTo(SdosEmcxFragment.isHyflag(fragment) ? 0 : SdosEmcxFragment.getHasplays(fragment) * 1000);
                        // Success sends message what 1, and a failure in any step sends what 0.
                        SdosEmcxFragment.getHandler(fragment).obtainMessage(1).sendToTarget();
                        return;
                    } catch (Exception e) {
                        Log.e("musicservice", "can't play music");
                        SdosEmcxFragment.getHandler(fragment).obtainMessage().sendToTarget();
                        return;
                    }
                }
                return;
        }
    }
}
