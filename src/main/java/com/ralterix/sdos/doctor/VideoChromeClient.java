/*
 * Lets DoctorVertigoActivity show and remove full-screen video from its WebView. It passes the
 * WebChromeClient custom-view callbacks on to the activity's static helpers and supplies an empty,
 * full-size placeholder as the video loading view. The kind field is stored, but every method
 * behaves the same for each kind.
 */
package com.ralterix.sdos.doctor;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public final class VideoChromeClient extends WebChromeClient {
    public final int kind;
    public final DoctorVertigoActivity activity;

    public VideoChromeClient(DoctorVertigoActivity doctorVertigoActivity, int i) {
        this.kind = i;
        this.activity = doctorVertigoActivity;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        switch (this.kind) {
            case 0:
                // The full-screen view and its callback are both passed to the activity unchanged.
                DoctorVertigoActivity.showCustomView(this.activity, view, callback);
                return;
            default:
                DoctorVertigoActivity.showCustomView(this.activity, view, callback);
                return;
        }
    }

    @Override
    public final View getVideoLoadingProgressView() {
        switch (this.kind) {
            case 0:
                ViewGroup frameLayout = new FrameLayout(this.activity);
                // -1 for both dimensions is MATCH_PARENT, so the placeholder fills its container
                // while the video loads.
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                return frameLayout;
            default:
                frameLayout = new FrameLayout(this.activity);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                return frameLayout;
        }
    }

    @Override
    public final void onHideCustomView() {
        switch (this.kind) {
            case 0:
                // Leaving full screen is handled entirely by the activity's hideCustomView helper.
                DoctorVertigoActivity.hideCustomView(this.activity);
                return;
            default:
                DoctorVertigoActivity.hideCustomView(this.activity);
                return;
        }
    }
}
