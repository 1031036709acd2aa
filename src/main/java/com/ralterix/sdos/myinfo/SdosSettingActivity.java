/*
 * Shows the settings menu with back, change password, notification settings and logout entries.
 * The logout button is shown and the password entry allowed only while the inherited islogin flag
 * is set; otherwise the password entry opens the login screen. Logout clears "islogin" in the
 * "sdosCache" preferences, then requests a fresh token through QueryData. onSuccess stores a
 * non-empty token and opens the login screen.
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import callback.DataCallback;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * 设置
 * 
 *
 */
public class SdosSettingActivity extends BaseActivity implements
        DataCallback {

    @Override
    public void initControlUI() {

        setContentView(R.layout.sdos_setting_activity);
        setTitle("设置");

    }

    @Override
    public void initBaseData() {
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.backButton).setVisibility(View.VISIBLE);
        findViewById(R.id.gotUpdPwd).setOnClickListener(this);
        findViewById(R.id.gotSet).setOnClickListener(this);
        findViewById(R.id.btnout).setOnClickListener(this);
        // The logout button appears only for a logged-in user.
        if (islogin) {
            findViewById(R.id.btnout).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.btnout).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // A single Intent is prepared, and each branch sets its own target before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.gotUpdPwd:
                if (islogin) {
                    intent.setClass(SdosSettingActivity.this, SdosChangePwd.class);
                    this.startActivity(intent);
                }
                else {
                    intent.setClass(SdosSettingActivity.this, SdosLoginActivity.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.gotSet:
                intent.setClass(SdosSettingActivity.this, SdosSetting.class);
                this.startActivity(intent);
                break;
            case R.id.btnout:
                SharedPreferences info = getSharedPreferences("sdosCache",
                        MODE_PRIVATE);
                // The login flag is cleared before the token request, so it is cleared whatever
                // that request returns.
                info.edit().putBoolean("islogin", false).commit();
                new QueryData(1, SdosSettingActivity.this).getData();
                break;
        }

    }

    @Override
    public void onSuccess(int type, Object data) {
        // Only a non-empty result replaces the stored token, and the login screen opens in either
        // case.
        if (data.toString().length() > 0) {
            SharedPreferences info = getSharedPreferences("sdosCache",
                    MODE_PRIVATE);
            info.edit().putString("token", data.toString()).commit();
        }
        Intent intent = new Intent();
        intent.setClass(SdosSettingActivity.this, SdosLoginActivity.class);
        this.startActivity(intent);
    }

    @Override
    public Object getData(int type) {
        // The type is ignored, because the only request here is the token fetch made on logout.
        return DataLogic.getInstance().getToken();
    }
}
