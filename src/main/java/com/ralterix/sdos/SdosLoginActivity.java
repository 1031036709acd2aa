/*
 * Login screen that signs a user in by phone plus either a password or an SMS-style verification
 * code. A click on login runs doCheck, which copies the trimmed inputs into the phone, pwd and
 * code fields, and then calls proceedLogin, which sends them through OkHttpAuth. If no token is
 * held yet, the click sets mPendingLogin or mPendingCode and calls TokenStore.ensure. The result
 * comes back through deliverTokenResult to handleTokenResult, which stores the token and resumes
 * the pending action. initBaseData looks up views in the layout that initControlUI sets, so it
 * depends on that layout being in place.
 */
package com.ralterix.sdos;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.common.LoginHelper;
import com.ralterix.sdos.weblogic.OkHttpAuth;
import com.ralterix.sdos.weblogic.TokenStore;

import helper.EditTextUtils;
import theme.ThemeColors;
import util.ToastUtil;
import util.VerifyCodeTimer;

public class SdosLoginActivity extends BaseActivity {

    private int type = 1;// loginType 0：password 1：phone
    private ProgressDialog mProgress;
    private VerifyCodeTimer verifyTimer;

    // Accessors used by the login and token callbacks
    public static boolean lockPermissionOf(SdosLoginActivity activity) {
        return activity.isLockPermission;
    }

    public static String phoneOf(SdosLoginActivity activity) {
        return activity.phone;
    }

    public static int typeOf(SdosLoginActivity activity) {
        return activity.type;
    }

    /**
     * Clearing this flag re-enables the login button, because onClick returns at once while
     * mLoggingIn is true.
     */
    public static void resetLoggingIn(SdosLoginActivity activity) {
        activity.mLoggingIn = false;
    }

    public static boolean isAlive(SdosLoginActivity activity) {
        return activity.alive();
    }

    public static void hideProgress(SdosLoginActivity activity) {
        activity.dismissProgress();
    }

    public static void deliverTokenResult(SdosLoginActivity activity, Object result) {
        activity.handleTokenResult(result);
    }

    /**
     * True only when the permission is explicitly denied.
     */
    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
    /**
     * Set once in initControlUI and not refreshed later; true means READ_EXTERNAL_STORAGE was
     * denied at that moment.
     */
    private boolean isLockPermission;



    /**
     * Fills the shared phone, pwd and code fields that proceedLogin later sends. Phone is always
     * required; type 0 requires only the password and any other type requires only the code. For
     * example, with type 1, phone "x" and an empty code, it shows the code toast and returns
     * false.
     */
    private boolean doCheck() {
        phone = EditTextUtils.getTrimmedText((EditText) findViewById(R.id.etPhone));
        pwd = EditTextUtils.getTrimmedText((EditText) findViewById(R.id.etPwd));
        code = EditTextUtils.getTrimmedText((EditText) findViewById(R.id.etCode));
        // 手机号
        if ("".equals(phone)) {
            ToastUtil.showToast("请输入手机号");
            return false;
        }
        // 账号密码登录
        if (type == 0) {
            // 密码
            if ("".equals(pwd)) {
                ToastUtil.showToast("请输入密码");
                return false;
            }
        } else {
            // 验证码登录
            if ("".equals(code)) {
                ToastUtil.showToast("请输入验证码");
                return false;
            }
        }

        return true;
    }

    /**
     * Written by doCheck, and phone also by the get-code branch of onClick; proceedLogin reads
     * them without re-reading the views.
     */
    private String phone, pwd, code;

    @Override
    public void initBaseData() {
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.regist).setOnClickListener(this);
        findViewById(R.id.btnGetCode).setOnClickListener(this);
        findViewById(R.id.pwdLog).setOnClickListener(this);
        findViewById(R.id.phoneLog).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.close).setVisibility(View.VISIBLE);

        // Prefills the phone box from the "sdosCache" preferences, or leaves it empty if no phone
        // was saved.
        SharedPreferences userinfo = getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        ((EditText) findViewById(R.id.etPhone)).setText(userinfo.getString("phone", ""));


        // The timer is bound to the get-code button; onDestroy cancels its countdown.
        verifyTimer = new VerifyCodeTimer((TextView) findViewById(R.id.btnGetCode),
            new DialogButtonListener(this));
        mPwdEt = findViewById(R.id.etPwd);
        mPwdToggle = findViewById(R.id.ivTogglePwd);
        // The visibility toggle is optional in the layout, so it gets a listener only if it
        // exists.
        if (mPwdToggle != null) {
            mPwdToggle.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {


        // Only the register branch uses this intent.
        Intent intent = new Intent();


        switch (v.getId()) {
            case R.id.btnLogin:
                // Blocks a second submit while a token fetch or a login request is still running.
                if (mLoggingIn) {
                    return;
                }
                if (!doCheck()) {
                    return;
                }
                // mLoggingIn and the progress dialog are set before the asynchronous token fetch,
                // so repeated taps are ignored until handleTokenResult or a callback clears them.
                if (TextUtils.isEmpty(token)) {
                    mPendingLogin = true;
                    mLoggingIn = true;
                    showProgress(getString(R.string.loading_text));
                    TokenStore.ensure(new TokenEnsureCallback(this));
                } else {
                    proceedLogin();
                }
                break;
            case R.id.close:
                finish();
                break;
            case R.id.regist:

                intent.setClass(SdosLoginActivity.this, SdosRegistActivity.class);
                startActivity(intent);

                break;

            case R.id.btnGetCode:
                phone = EditTextUtils.getTrimmedText((EditText) findViewById(R.id.etPhone));
                // The code request checks the phone format, which is stricter than the non-empty
                // check doCheck applies for login.
                if (!ToastUtil.isPhoneValid(phone)) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                // Unlike login, a pending code request neither sets mLoggingIn nor shows progress.
                if (TextUtils.isEmpty(token)) {
                    mPendingCode = true;
                    TokenStore.ensure(new TokenEnsureCallback(this));
                } else {
                    verifyTimer.start(this);
                }
                break;
            case R.id.pwdLog:
                // Password mode shows the password panel, hides the code panel and swaps the tab
                // highlight colours; the phoneLog branch does the reverse with type 1.
                type = 0;
                findViewById(R.id.llPwdLogin).setVisibility(View.VISIBLE);
                findViewById(R.id.llCodeLogin).setVisibility(View.GONE);
                findViewById(R.id.pwdLogImg).setBackgroundColor(ThemeColors.selectedBackground);
                findViewById(R.id.phoneLogImg).setBackgroundColor(ThemeColors.normalBackground);
                ((TextView) findViewById(R.id.pwdLog))
                    .setTextColor(ThemeColors.selectedTextColor);
                ((TextView) findViewById(R.id.phoneLog))
                    .setTextColor(ThemeColors.normalTextColor);
                break;
            case R.id.phoneLog:
                type = 1;
                findViewById(R.id.llPwdLogin).setVisibility(View.GONE);
                findViewById(R.id.llCodeLogin).setVisibility(View.VISIBLE);
                findViewById(R.id.pwdLogImg).setBackgroundColor(ThemeColors.normalBackground);
                findViewById(R.id.phoneLogImg).setBackgroundColor(ThemeColors.selectedBackground);
                ((TextView) findViewById(R.id.pwdLog))
                    .setTextColor(ThemeColors.normalTextColor);
                ((TextView) findViewById(R.id.phoneLog))
                    .setTextColor(ThemeColors.selectedTextColor);
                break;
            case R.id.ivTogglePwd:
                togglePasswordVisibility();
                break;
        }

    }

    @Override
    public void initControlUI() {

        // The layout must be set before clearEditText and the views it looks up.
        setContentView(R.layout.sdos_activity_login);
        setTitle("登录");
        clearEditText(R.id.etPhone, R.id.cedPhone);
        clearEditText(R.id.etPwd, R.id.cedPwd);
        clearEditText(R.id.etCode, R.id.cedCode);
        isLockPermission = lacksPermission(SdosLoginActivity.this,
            Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    private boolean mLoggingIn = false;
    /**
     * These record which action to resume once a missing token arrives.
     */
    private boolean mPendingLogin = false;
    private boolean mPendingCode = false;

    private void showProgress(String msg) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            // The dialog cannot be dismissed by the user; only dismissProgress closes it. It is
            // created once and reused.
            mProgress.setCancelable(false);
        }
        mProgress.setMessage(msg);
        mProgress.show();
    }

    private void handleTokenResult(Object result) {
        // A null result or one whose text is empty counts as failure: the login lock and progress
        // are cleared and nothing is resumed.
        if (result == null || result.toString().length() <= 0) {
            mLoggingIn = false;
            dismissProgress();
            ToastUtil.showToast("获取token失败，请检查网络后重试");
            return;
        }

        SharedPreferences userinfo = getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        token = result.toString();
        // commit writes the token synchronously before the pending action runs; LoginHelper keeps
        // a second copy.
        userinfo.edit().putString("token", token).commit();
        LoginHelper.getInstance().saveToken(token);

        // If both flags are set, the pending login is resumed first.
        if (mPendingLogin) {
            mPendingLogin = false;
            proceedLogin();
        } else if (mPendingCode) {
            mPendingCode = false;
            verifyTimer.start(this);
        }
    }

    private android.widget.EditText mPwdEt;
    private android.widget.TextView mPwdToggle;

    private void togglePasswordVisibility() {
        if (mPwdEt == null || mPwdToggle == null) return;
        // Any input type other than 145 is treated as hidden and switched to 145.
        if (mPwdEt.getInputType() == 145) {
            mPwdEt.setInputType(129);// password hidden
            mPwdToggle.setText(com.ralterix.sdos.R.string.hide);
        } else {
            mPwdEt.setInputType(145);// password visible
            mPwdToggle.setText(com.ralterix.sdos.R.string.show);
        }
        // Puts the cursor back at the end of the text after the input type changes.
        mPwdEt.setSelection(mPwdEt.getText().length());
    }

    private void proceedLogin() {
        mLoggingIn = true;
        showProgress(getString(R.string.loading_text));
        // The credential follows the mode: pwd in password mode and code otherwise.
        // ExpertOrderHolder receives the login result.
        String cd = (type == 0) ? pwd : code;
        OkHttpAuth.login(token, phone, cd, type, new ExpertOrderHolder(this));
    }

    private boolean alive() {
        // Lets callbacks skip UI work once the activity is finishing or destroyed.
        return !isFinishing() && !isDestroyed();
    }

    private void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyTimer != null) {
            // Cancelling and nulling the countdown and clearing running keeps the timer from
            // updating the button after the activity is gone. Dismissing the progress dialog
            // avoids leaking its window.
            if (verifyTimer.countDownTimer != null) {
                verifyTimer.countDownTimer.cancel();
                verifyTimer.countDownTimer = null;
            }
            verifyTimer.running = false;
        }
        dismissProgress();
    }
}
