/*
 * Drives a login screen with two modes, password and SMS code, plus a countdown for re-sending the
 * code. A click on a mode tab sets type, and type decides both which field doCheck requires and
 * which request flag is sent. Each request goes through QueryData with a numeric flag, and getData
 * and onSuccess branch on those same numbers. A successful login saves the credentials to the
 * "sdosCache" preferences and resets the music database helper. It then opens one of two main
 * screens, or, when isFromPush is set, returns result 1 to the caller and finishes.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.SdosRegistActivity;
import com.ralterix.sdos.SdosZjMainActivity;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import helper.EditTextUtils;
import music.storage.MusicDatabaseHelper;
import callback.DataCallback;
import theme.ThemeColors;
import util.ToastUtil;

import org.json.JSONObject;

public class PushLoginActivity extends BaseActivity implements DataCallback {
    /**
     * Created on the first "get code" click and reused for later clicks.
     */
    private PushLoginCountdownTimer timer;
    /**
     * Filled by doCheck, or for phone also by the get-code click, and read later by getData when
     * the request runs.
     */
    private String phone, pwd;
    private int type = 1; // 1:验证码   0:密码
    /**
     * Read from the "isFromPush" intent extra, where 0 is the default when the extra is absent;
     * any nonzero value makes a successful login return to the caller instead of opening a main
     * screen.
     */
    private int isFromPush = 0;
    private TextView btnCode;
    /**
     * Holds the verification code read by doCheck; the click handler uses a local variable with
     * the same name for its QueryData.
     */
    private String code;
    private IWXAPI api;

    /**
     * Handles every view that initBaseData registers; a single Intent is created up front but only
     * used by the register branch.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.fail_layout:
                finish();
                break;
            case R.id.login_dynamic_btn: // 切换动态登录
                // Code mode shows the code row and hides the second line, then swaps indicator and
                // text colours so the code tab looks active; the password branch below does the
                // exact reverse.
                type = 1;
                findViewById(R.id.zx_line2).setVisibility(View.GONE);
                findViewById(R.id.login_gif_2).setVisibility(View.VISIBLE);
                findViewById(R.id.zx_line).setBackgroundColor(ThemeColors.inactiveIndicatorColor);
                findViewById(R.id.chongzhi_yuanXia_2    ).setBackgroundColor(ThemeColors.activeIndicatorColor);
                ((TextView) findViewById(R.id.login_pwd_btn)).setTextColor(ThemeColors.inactiveTextColor);
                ((TextView) findViewById(R.id.login_dynamic_btn)).setTextColor(ThemeColors.activeTextColor);
                break;
            case R.id.login_pwd_btn: // 转账号登录：
                type = 0;
                findViewById(R.id.zx_line2).setVisibility(View.VISIBLE);
                findViewById(R.id.login_gif_2).setVisibility(View.GONE);
                findViewById(R.id.zx_line).setBackgroundColor(ThemeColors.activeIndicatorColor);
                findViewById(R.id.chongzhi_yuanXia_2).setBackgroundColor(ThemeColors.inactiveIndicatorColor);
                ((TextView) findViewById(R.id.login_pwd_btn)).setTextColor(ThemeColors.activeTextColor);
                ((TextView) findViewById(R.id.login_dynamic_btn)).setTextColor(ThemeColors.inactiveTextColor);
                break;
            case R.id.login_btn://登录
                if (doCheck()) {
                    // The flag is 2 plus type, so password mode (type 0) sends flag 2 and code
                    // mode (type 1) sends flag 3, matching the two VerifyLogin branches in
                    // getData.
                    QueryData q = new QueryData(2 + type, this);
                    q.getData();
                }
                break;
            case R.id.fast_register_txt:
                intent.setClass(this, SdosRegistActivity.class);
                startActivity(intent);
                break;
            case R.id.get_verify_btn:
                phone = EditTextUtils.getText((EditText) findViewById(R.id.login_phone_txt));
                // The only check here is a length of exactly 11 characters; on failure neither the
                // timer nor the request starts.
                if (phone.length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                if (timer == null)
                    timer = new PushLoginCountdownTimer(this);
                timer.start();

                // Flag 4 routes to getCode in getData; its onSuccess branch does nothing, so only
                // failures reach the user.
                QueryData code = new QueryData(4, this);
                code.getData();
                break;
            case R.id.php_qq_login_img:
                ToastUtil.show("正在登录，请稍后");

                break;
            case R.id.php_wenxin_login_img:
                ToastUtil.show("正在登录，请稍后");
                break;
        }
    }

    /**
     * Re-reads all three inputs on each call so that getData sees the current text, then requires
     * the phone and only the field that belongs to the current type. For example, with type 1 and
     * an empty code field it shows the code toast and returns false even when a password is
     * present.
     */
    private boolean doCheck() {
        phone = EditTextUtils.getText((EditText) findViewById(R.id.login_phone_txt));
        pwd = EditTextUtils.getText((EditText) findViewById(R.id.login_pwd_txt));
        code = EditTextUtils.getText((EditText) findViewById(R.id.login_code_txt));

        if (phone == null || "".equals(phone)) {
            ToastUtil.show("请输入手机号");
            return false;
        }
        if (type == 0) {
            if (pwd == null || "".equals(pwd)) {
                ToastUtil.show("请输入密码");
                return false;
            }
        } else {
            if (code == null || "".equals(code)) {
                ToastUtil.show("请输入验证码");
                return false;
            }
        }
        return true;
    }


    /**
     * Runs the layout setup and hooks each input to its clear button, then creates and registers
     * the WeChat API object with the same app id string.
     */
    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_pushlogin);
        setTitle("登录");
        isFromPush = getIntent().getIntExtra("isFromPush", 0);
        clearEditText(R.id.login_phone_txt, R.id.phone_clear);
        clearEditText(R.id.login_pwd_txt, R.id.pwd_clear);
        clearEditText(R.id.login_code_txt, R.id.verify_clear);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public void initBaseData() {

        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.fast_register_txt).setOnClickListener(this);
        findViewById(R.id.get_verify_btn).setOnClickListener(this);
        findViewById(R.id.login_pwd_btn).setOnClickListener(this);
        findViewById(R.id.login_dynamic_btn).setOnClickListener(this);
        findViewById(R.id.fail_layout).setOnClickListener(this);
        // The close area is wired to finish and is forced visible here.
        findViewById(R.id.fail_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.php_qq_login_img).setOnClickListener(this);
        findViewById(R.id.php_wenxin_login_img).setOnClickListener(this);

        // Prefills phone and password from the saved cache, with an empty field when nothing is
        // stored. The locals shadow the fields, so the fields stay unset until doCheck or the
        // get-code click reads the inputs.
        SharedPreferences sharedPreferences = getSharedPreferences("sdosCache", MODE_PRIVATE);
        String phone = sharedPreferences.getString("phone", "");
        EditText et1 = (EditText) findViewById(R.id.login_phone_txt);
        et1.setText(phone);

        String pwd = sharedPreferences.getString("pwd", "");
        EditText et2 = (EditText) findViewById(R.id.login_pwd_txt);
        et2.setText(pwd);

        btnCode = (TextView) findViewById(R.id.get_verify_btn);

    }

    /**
     * Builds the request for a flag using the token field; flags 2 and 3 differ only in whether
     * the password or the code is sent along with type. Any other flag returns null.
     */
    @Override
    public Object getData(int flag) {
        if (flag == 1) // 请求token
            return DataLogic.getInstance().getToken();
        if (flag == 2) // 提交登录请求
            return DataLogic.getInstance().VerifyLogin(token, phone, pwd, type);
        if (flag == 3) // 提交登录请求
            return DataLogic.getInstance().VerifyLogin(token, phone, code, type);
        if (flag == 4) // 请求验证码
            return DataLogic.getInstance().getCode(token, phone);
        return null;
    }

    @Override
    public void onSuccess(int flag, Object result) {
        // A non-empty token is kept in the field for later requests and also stored under "token"
        // in the cache; an empty one only shows a toast.
        if (flag == 1) { // 请求token的回调返回
            if (result.toString().length() > 0) {
                SharedPreferences sharedPreferences = getSharedPreferences("sdosCache", MODE_PRIVATE);
                token = result.toString();
                sharedPreferences.edit().putString("token", result.toString()).commit();
            } else {
                ToastUtil.show("获取token失败");
            }
        } else if (flag == 4) {

        } else { // 提交登录请求的回调返回
            // Every flag other than 1 and 4 is treated as a login reply and cast to JsonVOM.
            JsonVOM vom = (JsonVOM) result;
            boolean b = vom.getResult();
            if (b) {
                // Saves the logged-in state, the phone and the password field's text (read by
                // doCheck even in code mode), so initBaseData can prefill them next time.
                SharedPreferences sharedPreferences = getSharedPreferences("sdosCache", MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("islogin", true).commit();
                sharedPreferences.edit().putString("phone", phone).commit();
                sharedPreferences.edit().putString("pwd", pwd).commit();
                // Closes the shared music database and clears both static references on the helper
                // before the next screen uses it.
                MusicDatabaseHelper.getInstance(PushLoginActivity.this).close();
                MusicDatabaseHelper.instance = null;
                MusicDatabaseHelper.database = null;
                Intent i = new Intent();
                // Data equal to "1" marks the user as a doctor and opens SdosZjMainActivity;
                // anything else, including null data, stores false and opens SdosMainActivity.
                // This activity is not finished in this path.
                if (isFromPush == 0) {
                    if (vom.getData() != null && "1".equals(vom.getData().toString())) {
                        sharedPreferences.edit().putBoolean("isdoctor", true).commit();
                        i.setClass(this, SdosZjMainActivity.class);
                    } else {
                        sharedPreferences.edit().putBoolean("isdoctor", false).commit();
                        i.setClass(this, SdosMainActivity.class);
                    }
                    startActivity(i);
                } else {
                    // Push callers get result code 1 with an empty intent.
                    setResult(1, i);
                    finish();
                }
            } else {
                ToastUtil.show(vom.getMsg());
            }
        }
    }


    /**
     * Static accessor for the private verify button; it returns null until initBaseData has run.
     */
    public static TextView getBtnCode(PushLoginActivity activity) {
        return activity.btnCode;
    }

    /**
     * Starts a new JsonPrefetchThread on each call.
     */
    public void getUserInfoInThread() {
        JsonPrefetchThread thread = new JsonPrefetchThread();
        thread.start();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initOpenidAndToken(JSONObject jsonObject) {
        try {


            // The token and expiry values are discarded, but getString throws when a key is
            // absent, so a reply missing any of the three keys ends in the failure toast. Only the
            // openid is passed on to WXEntryActivity as "qqOpenid".
            jsonObject.getString("access_token");
            jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");


            Intent intent = new Intent();
            intent.putExtra("qqOpenid", openId);
            intent.setClass(this, WXEntryActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("登录失败");
        }
    }


}
