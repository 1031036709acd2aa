/*
 * Runnable of fragment actions chosen by kind: 0 previous track, 1 play or pause, 2 next track,
 * and any other kind moves the image carousel forward. The music kinds copy the service's
 * resulting index into temp before messaging phandler, so the receiver sees the new track, and
 * they do nothing when no service is bound. The carousel kind only updates currentItem and
 * messages the fragment's handler, which then switches the page.
 */
package com.ralterix.sdos;

public final class MusicControlTask implements Runnable {
    public final int kind;
    public final SdosMainFragment fragment;

    public MusicControlTask(SdosMainFragment sdosMainFragment, int kind) {
        this.kind = kind;
        this.fragment = sdosMainFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SdosMainFragment sdosMainFragment = this.fragment;
                if (SdosMainFragment.getMusicService(sdosMainFragment) != null) {
                    SdosMainFragment.getMusicService(sdosMainFragment).preMusic();
                    // temp is read after the call, so it holds the track the service actually
                    // moved to.
                    sdosMainFragment.temp = SdosMainFragment.getMusicService(sdosMainFragment).getMusicIndex();
                    SdosMainFragment.getPhandler(sdosMainFragment).obtainMessage().sendToTarget();
                }
                return;
            }
            case 1: {
                SdosMainFragment sdosMainFragment = this.fragment;
                if (SdosMainFragment.getMusicService(sdosMainFragment) != null) {
                    SdosMainFragment.getMusicService(sdosMainFragment).playOrPause();
                    sdosMainFragment.temp = SdosMainFragment.getMusicService(sdosMainFragment).getMusicIndex();
                    SdosMainFragment.getPhandler(sdosMainFragment).obtainMessage().sendToTarget();
                }
                return;
            }
            case 2: {
                SdosMainFragment sdosMainFragment = this.fragment;
                if (SdosMainFragment.getMusicService(sdosMainFragment) != null) {
                    SdosMainFragment.getMusicService(sdosMainFragment).nextMusic();
                    sdosMainFragment.temp = SdosMainFragment.getMusicService(sdosMainFragment).getMusicIndex();
                    SdosMainFragment.getPhandler(sdosMainFragment).obtainMessage().sendToTarget();
                }
                return;
            }
            default: {
                SdosMainFragment sdosMainFragment = this.fragment;
                // Wraps around: with 3 images, item 2 moves to 0. The image list must not be
                // empty, because the modulo then throws ArithmeticException.
                SdosMainFragment.setCurrentItem(sdosMainFragment,
                        (SdosMainFragment.getCurrentItem(sdosMainFragment) + 1) % SdosMainFragment.getImages(sdosMainFragment).size());
                SdosMainFragment.getHandler(sdosMainFragment).obtainMessage().sendToTarget();
                return;
            }
        }
    }
}
