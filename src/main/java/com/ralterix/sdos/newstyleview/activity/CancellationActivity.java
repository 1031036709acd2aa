/*
 * Account cancellation screen that first shows an agreement page in a WebView with a button row.
 * The next button swaps that for a form with the user's name, phone and a verification code field.
 * Each server call goes through a QueryData built with a task id and this activity: getData maps
 * the id to a DataLogic request, and onSuccess handles the result for the same id. The code
 * request needs the mobile number from the user-info result plus a signed timestamp, and the
 * confirm button only opens a dialog.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.sdos.SdosWebChromeClient;
import com.ralterix.sdos.SdosWebViewClient;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.common.HMACSHA256;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import dialog.ConfirmDialog;
import util.ToastUtil;

import java.util.Base64;

public class CancellationActivity extends BaseActivity implements DataCallback {
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tv_user_name;
    private TextView tv_user_phone;
    private String username = "";
    private String mobile = "";
    private String phonecode = "";
    private EditText activity_common_login_captcha;
    private TextView activity_common_login_get_captcha;
    /**
     * Read from the "sdosCache" preferences in onCreate and passed to every DataLogic call below.
     */
    private String token = "";
    private ResendCountdownTimer mCaptchaTimer;
    private Button btn_back;
    private Button btn_confirm;
    private Button btn_next;
    private AgreeCountdownTimer mConcireCount;

    private LinearLayout ll_cancleaccount;
    private LinearLayout ll_xy_btnview;
    private WebView webView;
    /**
     * Set together with nowtime just before the code request. getData reads both, so they describe
     * the same moment.
     */
    private String timeSign;
    private String nowtime;
    private byte[] timeSignByte;

    public void initWebView(){
        // The screen starts with the agreement page and its buttons visible; the cancellation form
        // is shown only once the next button is pressed.
        webView.setVisibility(View.VISIBLE);
        ll_xy_btnview.setVisibility(View.VISIBLE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);// 设置适应Html5 重点是这个设置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new SdosWebViewClient(3));
        webView.setWebChromeClient(new SdosWebChromeClient(2));
        webView.loadUrl("https://bbs.example/Regulation/emxyxzs/cancelaccount.html");
    }

    @Override
    public void initControlUI() {

    }

    @Override
    public void initBaseData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        tvTitle = findViewById(R.id.tv_header_title);
        ivBack = findViewById(2131362241);
        webView = findViewById(R.id.wv_main_web);
        ll_cancleaccount = findViewById(R.id.ll_cancleaccount);
        ll_xy_btnview = findViewById(R.id.ll_xy_btnview);

        tv_user_phone = findViewById(R.id.tv_user_phone);
        tv_user_name = findViewById(R.id.tv_user_name);
        activity_common_login_captcha = findViewById(R.id.activity_common_login_captcha);
        activity_common_login_get_captcha = findViewById(R.id.activity_common_login_get_captcha);
        btn_back = findViewById(R.id.btn_submit_back);
        btn_next = findViewById(R.id.btn_submit_next);
        btn_confirm = findViewById(R.id.btn_cancel_confirm);

        initWebView();


        btn_next.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        activity_common_login_get_captcha.setOnClickListener(this);
        tvTitle.setText("账号注销");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        SharedPreferences préférences = getSharedPreferences("sdosCache", MODE_PRIVATE);
        token = préférences.getString("token", "");

        // The user-info request starts right away. Until its result arrives, mobile stays "" and
        // the code button refuses to send.
        QueryData getUserInfo = new QueryData(GETUSERINFO, this);
        getUserInfo.getData();
        // The timer is created at most once per instance and started with this activity on every
        // onCreate.
        if (mConcireCount == null) {
            mConcireCount = new AgreeCountdownTimer(this);
        }
        mConcireCount.start();
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled before super.onDestroy so that neither keeps running after the
        // activity is gone.
        if (mConcireCount != null) {
            mConcireCount.cancel();
        }
        if (mCaptchaTimer != null) {
            mCaptchaTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_next:
                ll_cancleaccount.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                ll_xy_btnview.setVisibility(View.GONE);
                break;
            // This literal is the same id used to look up ivBack, so both the header back image
            // and the back button finish the activity.
            case 2131362241:
            case R.id.btn_submit_back:
                finish();
                break;
            case R.id.activity_common_login_get_captcha:
                if (TextUtils.isEmpty(mobile)){
                    ToastUtil.show("暂未识别当前手机号");
                    return;
                }
                // The current time in milliseconds, as decimal text, is the message signed with
                // HMAC-SHA256; the raw signature bytes are then Base64 encoded.
                nowtime = System.currentTimeMillis() + "";
                timeSignByte = HMACSHA256.hmacSha256Byte("YOUR_HMAC_KEY", nowtime);
                // java.util.Base64 exists only from API 26; older devices use android.util.Base64.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    timeSign = java.util.Base64.getEncoder().encodeToString(timeSignByte);
                } else {
                    timeSign = android.util.Base64.encodeToString(timeSignByte, android.util.Base64.NO_WRAP);
                }
                // nowtime and timeSign must already be set here, because getData(GETCANCELCODE)
                // reads those fields.
                QueryData getUserVerifyCode = new QueryData(GETCANCELCODE, this);
                getUserVerifyCode.getData();
                break;
            case R.id.btn_cancel_confirm:
                phonecode = activity_common_login_captcha.getText().toString();
                if (TextUtils.isEmpty(phonecode)){
                    ToastUtil.show("请输入验证码");
                    return;
                }
                checkCancle();
                break;
        }
    }

    /**
     * Static accessors hand these private views to code that holds a CancellationActivity
     * reference.
     */
    public static TextView getCaptchaView(CancellationActivity context){
        return context.activity_common_login_get_captcha;
    }

    public static Button getNextButton(CancellationActivity context) {
        return context.btn_next;
    }



    /**
     * Task ids shared by getData and onSuccess; each QueryData carries one of them.
     */
    public static final int GETUSERINFO = 1;
    public static final int GETCANCELCODE = 2;
    public static final int CONFIERMCANCELCODE = 3;

    @Override
    public Object getData(int taskId) {
        switch (taskId) {
            case GETUSERINFO:
                return DataLogic.getInstance().getUserInfo(token);
            case GETCANCELCODE:
                return DataLogic.getInstance().postCancelCode(token,mobile,nowtime,timeSign);
            case CONFIERMCANCELCODE:
                return DataLogic.getInstance().postCancelUser2(token,phonecode);
            default:
                // Unknown ids produce null.
                return null;
        }
    }

    @Override
    public void onSuccess(int taskId, Object object) {
        switch (taskId) {
            case GETUSERINFO:
                UserBean userinfo = (UserBean) object;
                String nick;
                // A null or empty name is shown as a placeholder. The mobile number is stored so
                // the code request can use it.
                if (userinfo.getName() != null && !"".equals(userinfo.getName())) {
                    nick = userinfo.getName();
                } else {
                    nick = "暂未设置";

                }
                mobile = userinfo.getMobile();
                tv_user_name.setText("当前用户姓名：" + nick);
                tv_user_phone.setText("当前用户手机：" + userinfo.getMobile());
                break;
            case GETCANCELCODE:
                JsonVOM cancelCode = (JsonVOM) object;
                // Code 0 means the send succeeded. The resend timer is created once and restarted
                // on each later success.
                if (cancelCode.getCode() == 0) {
                    if (mCaptchaTimer == null) {
                        mCaptchaTimer = new ResendCountdownTimer(this);
                    }
                    mCaptchaTimer.start();
                }else{
                    ToastUtil.show("注销失败:"+cancelCode.getMsg());
                }
                break;
            case CONFIERMCANCELCODE:
                JsonVOM confirmCancle = (JsonVOM) object;
                if (confirmCancle.getCode() == 0) {
                    ToastUtil.show("注销完成,即将退出应用");
                    // After a successful cancellation, an ActivityTaskRunnable holding this
                    // activity runs 2000 ms after the toast.
                    new Handler().postDelayed(new ActivityTaskRunnable(this,0),2000);
                }else{
                    ToastUtil.show("注销失败" + confirmCancle.getMsg());

                }
                break;
        }
    }

    public void checkCancle() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.DialogTheme);
        confirmDialog.message = "您是否确认要注销当前账号？注销后账号对应的服务权益将无法恢复";
        confirmDialog.setNegativeButton("取消", new PushArtitleActionCallback(confirmDialog, 2));
        confirmDialog.setPositiveButton("确定", new CancelAccountConfirmListener(this, confirmDialog));
        confirmDialog.show();
    }

    public void logout() {
        SharedPreferences préférences = getSharedPreferences("sdosCache", MODE_PRIVATE);
        SharedPreferences.Editor editor = préférences.edit(); //准备修改本地内的内容
        // Only islogin and isdoctor are cleared; token and phone stay in the preferences. The
        // static fields of BaseFragmentActivity keep their values until a later
        // BaseFragmentActivity onCreate reloads them.
        editor.putBoolean("islogin", false);
        editor.commit(); //最后一定要进行该修改的提交（SharedPreferences不同于一般的流动读写）

        editor.putBoolean("isdoctor", false);
        editor.commit(); //再来一次
        ToastUtil.clearAll();
    }
}
