/*
 * Runs the splash screen: onCreate starts a server query for the start-page record and a
 * SplashCountdownTimer side by side, and both the countdown and the skip text lead to
 * finishSplash, which opens the main screen and closes this one. The query's answer comes back
 * through getData and onSuccess, and a file name in it swaps the shown image through
 * ImageLoadTask. The entered flag is the shared state: it makes finishSplash act once however
 * often it is called, and it stops a late image load after the user has left.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.bean.Qdy;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import task.ImageLoadTask;

/**
 * The launcher: shows the start page (getSite's image, the bundled default until it loads) with a
 * skip countdown, then opens the main screen. Tapping the skip text enters at once.
 */
public class SdosOpenActivity extends Activity implements DataCallback {
    /**
     * Countdown length in milliseconds handed to SplashCountdownTimer; 3000 is three seconds.
     */
    private static final long SPLASH_MS = 3000L;
    private ImageView startImage;
    private TextView skipView;
    private SplashCountdownTimer timer;
    /**
     * Set once by finishSplash; later calls return early, and onSuccess skips the image load once
     * it is true.
     */
    private boolean entered;

    /**
     * Lets outside helpers that hold only the activity reach the private skip text.
     */
    public static TextView getSkipViewOf(SdosOpenActivity activity) {
        return activity.skipView;
    }

    public static void finishSplash(SdosOpenActivity activity) {
        if (activity.entered) {
            return;
        }
        // Set before startActivity so a second call arriving while the main screen starts still
        // returns early.
        activity.entered = true;
        activity.startActivity(new Intent(activity, SdosMainActivity.class));
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        activity.finish();
    }

    public static void onEnterClick(SdosOpenActivity activity) {
        // The countdown is cancelled first so it cannot fire after a manual skip; the entered flag
        // would ignore a late call anyway.
        activity.timer.cancel();
        finishSplash(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdos_open_activity);
        startImage = (ImageView) findViewById(R.id.open_image);
        skipView = (TextView) findViewById(R.id.open_skip);
        skipView.setOnClickListener(new SdosNavClickListener(this, 3));
        // Id 1 comes back to getData and onSuccess; the query runs while the countdown is already
        // under way.
        new QueryData(1, this).getData();
        timer = new SplashCountdownTimer(this, SPLASH_MS);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not call back into a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public Object getData(int id) {
        // Fetches the start-page record with the stored token; the id argument is not used.
        return DataLogic.getInstance().getQdy(DataLogic.getInstance().getToken());
    }

    @Override
    public void onSuccess(int id, Object result) {
        Qdy qdy = (Qdy) result;
        // Skips the load once the user has entered, or when no record or file name came back,
        // which leaves the bundled default image.
        if (!entered && qdy != null && !TextUtils.isEmpty(qdy.getFile())) {
            // The image address is the resource base, then the file name, then ".shtml".
            new ImageLoadTask(startImage, Const.SERVER_RES + qdy.getFile() + ".shtml").execute();
        }
    }
}
