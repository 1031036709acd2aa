/*
 * Handles three buttons of the tips screen. Mode 0 finishes the screen with result code 2. Mode 1
 * and any other mode open SdosXieYiNewActivity with urlIndex 1 or 3 respectively.
 */
package com.ralterix.sdos;

import android.content.Intent;
import android.view.View;

public final class TipsClickListener implements View.OnClickListener {

    public final int mode;

    public final MainTipsActivity activity;

    public TipsClickListener(MainTipsActivity mainTipsActivity, int mode) {
        this.mode = mode;
        this.activity = mainTipsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The result is set before finish so that the caller receives code 2 when this
                // screen closes.
                this.activity.setResult(2);
                this.activity.finish();
                return;
            case 1:
                Intent intent = new Intent(this.activity, SdosXieYiNewActivity.class);
                intent.putExtra("urlIndex", 1);
                this.activity.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent(this.activity, SdosXieYiNewActivity.class);
                intent2.putExtra("urlIndex", 3);
                this.activity.startActivity(intent2);
                return;
        }
    }
}
