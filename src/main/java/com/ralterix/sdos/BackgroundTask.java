/*
 * Runnable, run on a worker thread, that does blocking music work for a fragment and reports back
 * through a Handler. kind 0 expects an ItemClickListener as target and plays the track index
 * stored in the temp field of that listener's SdosMainFragment. Any other kind expects an
 * SdosMusicFragment and keeps polling its player.
 */
package com.ralterix.sdos;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ItemClickListener listener = (ItemClickListener) this.target;
                // temp is set by ItemClickListener before this thread starts. If no service is
                // bound, both the play call and the message are skipped.
                if (SdosMainFragment.getMusicService((SdosMainFragment) listener.target) != null) {
                    SdosMainFragment.getMusicService((SdosMainFragment) listener.target).play(((SdosMainFragment) listener.target).temp);
                    SdosMainFragment.getPhandler((SdosMainFragment) listener.target).obtainMessage().sendToTarget();
                }
                return;
            }
            default:
                // Notifies the fragment once a second while music is playing, until the flag is cleared.
                while (true) {
                    SdosMusicFragment sdosMusicFragment = (SdosMusicFragment) this.target;
                    // The running flag is read at the top of each pass, so clearing it stops the
                    // loop within about a second.
                    if (!SdosMusicFragment.getRunningFlagOf(sdosMusicFragment).get()) {
                        return;
                    }
                    if (SdosMusicFragment.getMusicServiceOf(sdosMusicFragment) != null
                            && SdosMusicFragment.getMusicServiceOf(sdosMusicFragment).getMediaPlayer() != null
                            && SdosMusicFragment.getMusicServiceOf(sdosMusicFragment).getMediaPlayer().isPlaying()) {
                        SdosMusicFragment.getHandlerOf(sdosMusicFragment).obtainMessage().sendToTarget();
                    }
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        // Restores the interrupt status so the thread's owner can see it, then
                        // ends the loop.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
        }
    }
}
