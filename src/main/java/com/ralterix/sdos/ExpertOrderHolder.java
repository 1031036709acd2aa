package com.ralterix.sdos;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.weblogic.OkHttpAuth;

import music.storage.MusicDatabaseHelper;
import util.ToastUtil;

/**
 * Handles the login response for SdosLoginActivity: on success the login state, phone and doctor
 * flag (data "1") are stored and the doctor console or the main screen opens; otherwise the
 * server's message is shown.
 */
public final class ExpertOrderHolder implements OkHttpAuth.SimpleCallback<JsonVOM> {
    public final SdosLoginActivity activity;

    public ExpertOrderHolder(SdosLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JsonVOM jvom) {
        SdosLoginActivity.hideProgress(activity);
        SdosLoginActivity.resetLoggingIn(activity);
        if (!SdosLoginActivity.isAlive(activity)) {
            return;
        }
        if (jvom == null) {
            ToastUtil.show("登录失败，请检查网络后重试");
        } else if (jvom.getResult()) {
            boolean doctor = jvom.getData() != null && "1".equals(jvom.getData().toString());
            SharedPreferences cache = activity.getSharedPreferences("sdosCache", Activity.MODE_PRIVATE);
            cache.edit().putBoolean("islogin", true)
                .putString("phone", SdosLoginActivity.phoneOf(activity))
                .putBoolean("isdoctor", doctor).commit();
            // drop the cached data of the previous account
            MusicDatabaseHelper.getInstance(activity).close();
            MusicDatabaseHelper.instance = null;
            MusicDatabaseHelper.database = null;
            Intent intent = new Intent();
            intent.setClass(activity, doctor ? SdosZjMainActivity.class : SdosMainActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtil.show(jvom.getMsg());
        }
    }
}
