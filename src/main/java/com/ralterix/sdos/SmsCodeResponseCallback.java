/*
 * Reports the outcome of an SMS-code request as a toast, shown only while the registration
 * activity is alive; the result is cast to a Boolean success flag.
 */
package com.ralterix.sdos;

import util.ToastUtil;

import com.ralterix.sdos.weblogic.OkHttpAuth;

public final class SmsCodeResponseCallback implements OkHttpAuth.SimpleCallback {
    public final SendCodeClickListener listener;

    public SmsCodeResponseCallback(SendCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object result) {
        Boolean flag = (Boolean) result;
        if (SdosRegistActivity.isAlive(listener.activity)) {
            ToastUtil.show(flag ? "验证码已发送" : "验证码发送失败，请重试");
        }
    }
}
