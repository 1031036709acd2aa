/*
 * Registers a new account: initBaseData wires the register, get-code and close buttons, and
 * onClick checks the input before sending anything. Both register and get-code need a server
 * token; when the inherited token is empty the request is marked pending and TokenStore.ensure
 * runs. handleTokenResult, reached through the static handleResponse, stores the token in
 * preferences and LoginHelper and then resumes the request that was waiting. mLoggingIn blocks a
 * second register tap until a failed token fetch or resetLoggingIn clears it, and one progress
 * dialog covers both the token wait and the registration.
 */
package com.ralterix.sdos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.common.LoginHelper;
import com.ralterix.sdos.weblogic.OkHttpAuth;
import com.ralterix.sdos.weblogic.TokenStore;

import helper.EditTextUtils;
import util.ToastUtil;
import util.VerifyCodeTimer;

/**
 * Registration with phone, SMS code and password (and an optional referral code, sent as
 * sourceId). As on the login screen, a server token is fetched first whenever none is held, and
 * the registration or code request waiting on it then resumes. Success logs in and opens the main
 * screen (RegistResponseCallback2).
 */
public class SdosRegistActivity extends BaseActivity {
    /**
     * Created lazily by showProgress and reused; it is not cancelable, so it stays up until
     * dismissProgress.
     */
    private ProgressDialog mProgress;
    /**
     * Bound to the get-code button together with SendCodeClickListener; onDestroy cancels its
     * countdown.
     */
    private VerifyCodeTimer verifyTimer;
    private EditText etPhone;
    /**
     * Filled by doCheck from the inputs and read later by proceedRegist, so doCheck must run
     * before a registration is sent.
     */
    private String phone, pwd, code, sourceId;
    /**
     * True from the start of a registration, token wait included, until a failed token fetch or
     * resetLoggingIn; while true, register taps are ignored.
     */
    private boolean mLoggingIn = false;
    /**
     * Set when a registration waits for a token; handleTokenResult clears it and continues with
     * proceedRegist.
     */
    private boolean mPendingRegist = false;
    /**
     * Set when a code request waits for a token; it is checked only when no registration is
     * pending.
     */
    private boolean mPendingCode = false;

    // Accessors used by the registration and token callbacks
    public static void handleResponse(SdosRegistActivity activity, String result) {
        // Routes the token answer to the private handler.
        activity.handleTokenResult(result);
    }

    public static void dismissProgress(SdosRegistActivity activity) {
        // A null dialog means showProgress never ran; the isShowing check avoids dismissing a
        // dialog that is already gone.
        if (activity.mProgress != null && activity.mProgress.isShowing()) {
            activity.mProgress.dismiss();
        }
    }

    public static void resetLoggingIn(SdosRegistActivity activity) {
        activity.mLoggingIn = false;
    }

    public static boolean isAlive(SdosRegistActivity activity) {
        // Callbacks can arrive after the screen closes; this is true only while the activity is
        // neither finishing nor destroyed.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getPhone(SdosRegistActivity activity) {
        return activity.phone;
    }

    public static EditText getPhoneInput(SdosRegistActivity activity) {
        return activity.etPhone;
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_activity_regist);
        setTitle("注册");
        clearEditText(R.id.etPhone, R.id.cedPhone);
        clearEditText(R.id.etCode, R.id.cedCode);
        clearEditText(R.id.etPwd, R.id.cedPwd);
    }

    @Override
    public void initBaseData() {
        etPhone = (EditText) findViewById(R.id.etPhone);
        findViewById(R.id.btnRegist).setOnClickListener(this);
        findViewById(R.id.btnGetCode).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        verifyTimer = new VerifyCodeTimer((TextView) findViewById(R.id.btnGetCode),
            new SendCodeClickListener(this));
    }

    /** Phone, code and password must be given; the phone must pass isPhoneValid. */
    private boolean doCheck() {
        // Every field is read, referral code included, but only phone, code and password are
        // checked; an empty referral code is sent as it is.
        phone = EditTextUtils.getTrimmedText(etPhone);
        code = EditTextUtils.getTrimmedText((EditText) findViewById(R.id.etCode));
        pwd = EditTextUtils.getTrimmedText((EditText) findViewById(R.id.etPwd));
        sourceId = EditTextUtils.getTrimmedText((EditText) findViewById(R.id.etSource));
        if (!ToastUtil.isPhoneValid(phone)) {
            ToastUtil.showToast("请输入正确的手机号");
            return false;
        }
        // Code and password only need to be non-empty after trimming; no length or format is
        // checked.
        if ("".equals(code)) {
            ToastUtil.showToast("请输入验证码");
            return false;
        }
        if ("".equals(pwd)) {
            ToastUtil.showToast("请输入密码");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegist:
                // A registration already in progress, or input that fails doCheck, ends the tap
                // here.
                if (mLoggingIn || !doCheck()) {
                    return;
                }
                // token is inherited from BaseActivity; null or empty means one must be fetched
                // first.
                if (TextUtils.isEmpty(token)) {
                    mPendingRegist = true;
                    mLoggingIn = true;
                    showProgress();
                    TokenStore.ensure(new RegistResponseCallback(this));
                } else {
                    proceedRegist();
                }
                break;
            case R.id.btnGetCode:
                // Only the phone is checked here; code and password are not needed to ask for a
                // code.
                if (!ToastUtil.isPhoneValid(EditTextUtils.getTrimmedText(etPhone))) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    // Unlike registration, no progress dialog is shown while the token loads.
                    mPendingCode = true;
                    TokenStore.ensure(new RegistResponseCallbackAlt(this));
                } else {
                    verifyTimer.start(this);
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    private void showProgress() {
        // The dialog is built once; later calls only refresh its message.
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setCancelable(false);
        }
        mProgress.setMessage(getString(R.string.loading_text));
        mProgress.show();
    }

    /** A null or empty token ends the attempt; otherwise it is stored and the waiting request resumes. */
    private void handleTokenResult(String result) {
        // A failed fetch drops both waiting requests and unblocks the register button, so the user
        // has to tap again.
        if (result == null || result.length() <= 0) {
            mLoggingIn = false;
            mPendingRegist = false;
            mPendingCode = false;
            dismissProgress(this);
            ToastUtil.showToast("获取token失败，请检查网络后重试");
            return;
        }
        SharedPreferences userinfo = getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        token = result;
        // commit() writes synchronously, so the token is on disk before the resumed request is
        // sent.
        userinfo.edit().putString("token", token).commit();
        LoginHelper.getInstance().saveToken(token);
        // Only one waiting request resumes per token answer, and registration comes first.
        if (mPendingRegist) {
            mPendingRegist = false;
            proceedRegist();
        } else if (mPendingCode) {
            mPendingCode = false;
            verifyTimer.start(this);
        }
    }

    private void proceedRegist() {
        // Set here as well because the direct path from onClick reaches this method without having
        // set it.
        mLoggingIn = true;
        showProgress();
        // Sends the values captured by the last doCheck; RegistResponseCallback2 handles the
        // answer.
        OkHttpAuth.regist(token, phone, pwd, code, sourceId, new RegistResponseCallback2(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the code countdown and clears running so a destroyed screen gets no more ticks.
        if (verifyTimer != null && verifyTimer.countDownTimer != null) {
            verifyTimer.countDownTimer.cancel();
            verifyTimer.running = false;
        }
        // A dialog still showing at destroy time would otherwise leak its window.
        dismissProgress(this);
    }
}
