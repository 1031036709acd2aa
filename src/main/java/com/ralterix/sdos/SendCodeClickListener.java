/*
 * Requests an SMS code for the phone typed into the registration screen, trimmed and sent with
 * BaseActivity's token. The reply goes to SmsCodeResponseCallback, which reaches the activity
 * through this listener.
 */
package com.ralterix.sdos;

import util.SendCodeListener;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.weblogic.OkHttpAuth;

public final class SendCodeClickListener implements SendCodeListener {
    public final SdosRegistActivity activity;

    public SendCodeClickListener(SdosRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSendCode() {
        String phone = SdosRegistActivity.getPhoneInput(activity).getText().toString().trim();
        OkHttpAuth.getCode(BaseActivity.token, phone, new SmsCodeResponseCallback(this));
    }
}
