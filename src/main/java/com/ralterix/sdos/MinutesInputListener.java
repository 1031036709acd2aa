/*
 * Dialog button handler that reads a minute count from an EditText, checks it and starts the
 * fragment's timer with the same span in milliseconds; each rejected input shows a toast and
 * returns without starting anything.
 */
package com.ralterix.sdos;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import helper.EditTextUtils;
import util.ToastUtil;

public final class MinutesInputListener implements DialogInterface.OnClickListener {
    public final SdosMusicFragment fragment;
    public final EditText minutesInput;

    public MinutesInputListener(SdosMusicFragment host, EditText editText) {
        this.fragment = host;
        this.minutesInput = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String minutesStr = EditTextUtils.getText(minutesInput);
        if (TextUtils.isEmpty(minutesStr)) {
            ToastUtil.show("请输入分钟数");
            return;
        }

        int minutes;
        try {
            // parseInt throws on non-digit text or values outside int range, and both cases are
            // caught below.
            minutes = Integer.parseInt(minutesStr);
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入有效的分钟数");
            return;
        }
        // The accepted range is 1 to 300 minutes inclusive.
        if (minutes <= 0 || minutes > 300) {
            ToastUtil.show("分钟数需在 1-300 之间");
            return;
        }

        // Each minute is 60000 ms; for example, 5 minutes gives 300000 ms.
        long milliseconds = (long) minutes * 60000;
        SdosMusicFragment.startTimerFor(fragment, milliseconds);
    }
}
