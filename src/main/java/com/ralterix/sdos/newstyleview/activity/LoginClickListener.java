package com.ralterix.sdos.newstyleview.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.SdosLoginActivity;

/**
 * Header and empty-view clicks of the new-style screens. Mode 0 is the header back of
 * BaseFragmentActivity, 1 the "log in" link of the notice list, 2 the back arrow of the video
 * column.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public LoginClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity, SdosLoginActivity.class);
                activity.startActivity(intent);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
