/*
 * Handles the server reply to a registration request from SdosRegistActivity. It clears the
 * activity's progress and logging-in state, then acts only while the activity is alive. On success
 * it stores the login in the sdosCache preferences, closes the music database helper and opens
 * SdosMainActivity; otherwise it shows an error toast.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import music.storage.MusicDatabaseHelper;
import util.ToastUtil;

import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.weblogic.OkHttpAuth;

public final class RegistResponseCallback2 implements OkHttpAuth.SimpleCallback {
    public final SdosRegistActivity activity;

    public RegistResponseCallback2(SdosRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        JsonVOM jvom = (JsonVOM) result;
        // Both resets run ahead of the liveness check, so the flags are cleared even when no UI
        // update follows.
        SdosRegistActivity.dismissProgress(activity);
        SdosRegistActivity.resetLoggingIn(activity);
        if (SdosRegistActivity.isAlive(activity)) {
            String msg = activity.getString(R.string.error_registing);
            try {
                if (jvom == null) {
                    ToastUtil.show(msg);
                } else {
                    if (jvom.getResult()) {
                        // The islogin flag set here is what SdosZjInfoFragment reads from the same
                        // sdosCache file to decide whether to send the user to login.
                        SharedPreferences cache = activity.getSharedPreferences("sdosCache", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editor = cache.edit();
                        editor.putBoolean("islogin", true);
                        editor.putString("phone", SdosRegistActivity.getPhone(activity));
                        editor.apply();
                        // drop the cached data of the previous account
                        MusicDatabaseHelper.getInstance(activity).close();
                        // Both static fields are cleared after close, so neither still refers to
                        // the closed helper or its database.
                        MusicDatabaseHelper.instance = null;
                        MusicDatabaseHelper.database = null;
                        Intent intent = new Intent();
                        intent.setClass(activity, SdosMainActivity.class);
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.show(jvom.getMsg());
                    }
                }
            } catch (Exception e) {
                // An exception from any step inside the try, such as getMsg or startActivity, ends
                // in the generic registration-error text.
                ToastUtil.show(msg);
            }
        }
    }
}
