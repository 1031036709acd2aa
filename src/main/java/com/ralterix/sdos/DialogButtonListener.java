package com.ralterix.sdos;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.weblogic.OkHttpAuth;

import util.SendCodeListener;
import util.ToastUtil;

/**
 * Sends the login screen's SMS code for the phone it checked, with the shared token, and says
 * whether it was sent while the screen is alive.
 */
public final class DialogButtonListener implements SendCodeListener, OkHttpAuth.SimpleCallback<Boolean> {
    public final SdosLoginActivity activity;

    public DialogButtonListener(SdosLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSendCode() {
        OkHttpAuth.getCode(BaseActivity.token, SdosLoginActivity.phoneOf(activity), this);
    }

    @Override
    public final void onResponse(Boolean flag) {
        if (SdosLoginActivity.isAlive(activity)) {
            ToastUtil.show(Boolean.TRUE.equals(flag) ? "验证码已发送" : "验证码发送失败，请重试");
        }
    }
}
