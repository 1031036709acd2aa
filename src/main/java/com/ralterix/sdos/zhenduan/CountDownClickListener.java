/*
 * Handles a click on a countdown screen in one of three ways, picked by the action code given at
 * construction: 0 starts the countdown, 1 closes the activity, and any other code reads the
 * activity's input view and stores the typed number as the new countdown.
 */
package com.ralterix.sdos.zhenduan;

import android.text.TextUtils;
import android.view.View;

public final class CountDownClickListener implements View.OnClickListener {
    public final int action; // 0:开始  1:关闭页面  其他:设置输入的倒计时
    public final CountDownTaskActivity activity;

    public CountDownClickListener(CountDownTaskActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                CountDownTaskActivity.startCountdown(activity);
                break;
            case 1:
                activity.finish();
                break;
            default: {
                // The text is read when the button is pressed, so the value used is whatever is
                // typed at that moment.
                String countdownInput = CountDownTaskActivity.getInputView(activity).getText().toString();
                if (!TextUtils.isEmpty(countdownInput)) {
                    // Empty text and zero leave the countdown as it is. Non-numeric or
                    // out-of-range text is ignored, and negative values pass
                    // through.
                    Integer inputCountdown;
                    try {
                        inputCountdown = Integer.valueOf(countdownInput);
                    } catch (NumberFormatException e) {
                        // The break leaves the whole switch, so onClick returns with nothing set.
                        break;
                    }
                    if (inputCountdown != 0) {
                        CountDownTaskActivity.setCountdown(activity, inputCountdown);
                    }
                }
            }
        }
    }

}
