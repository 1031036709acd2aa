/*
 * Completes a third-party sign-in, either from a QQ openid passed in the launching intent or from
 * a WeChat authorization response, and ends by opening the main screen or the phone-binding
 * screen. Each QueryData is built with a step id and this activity as callback, and the same id
 * picks the branch in getData and in onSuccess. The WeChat chain runs 1, 2, then 3, with each
 * result parsed into fields that the next request reads. QQ goes straight to step 4.
 */
package com.ralterix.sdos.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralterix.sdos.SdosBdPhoneActivity;
import com.ralterix.sdos.SdosMainActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Util;

import music.storage.MusicDatabaseHelper;

import callback.DataCallback;

import util.ToastUtil;

public class WXEntryActivity extends Activity implements DataCallback,
        IWXAPIEventHandler {

    /**
     * Created only on the WeChat path; it stays unset when the activity is launched with a QQ
     * openid.
     */
    private IWXAPI api;
    private String code;
    /**
     * accessToken and openid are filled from the step 1 reply and used to build the step 2 URL.
     */
    private String accessToken;
    private String openid;

    /**
     * unionid, nickname and sex come from the step 2 reply; unionid is the account id sent in step
     * 3 and passed on to phone binding.
     */
    private String unionid;
    private String nickname;
    private String sex;

    private String qqOpenid;

    @Override
    public Object getData(int aid) {
        if (aid == 1) {
            String urlSrc = "" + code + "&grant_type=authorization_code";
            return Util.httpPost(urlSrc, "{}");
        } else if (aid == 2) {
            String urlSrc = "https://api.weixin.qq.com/sns/userinfo?access_token="
                    + accessToken + "&openid=" + openid;
            return Util.httpPost(urlSrc, "{}");
        } else if (aid == 4) {
            // Falls back to the empty default when no token has been cached under "sdosCache".
            String registrationID = getSharedPreferences("sdosCache", MODE_PRIVATE).getString("token", "");
            return DataLogic.getInstance().loginForQuick(registrationID, qqOpenid, "", "", "0");
        } else {
            // Rewrites "2" to "0" before sending, so "2" goes out as "0" while "1" is sent
            // unchanged.
            if (sex.equals("2")) {
                sex = "0";
            }
            String registrationID = getSharedPreferences("sdosCache", MODE_PRIVATE).getString("token", "");
            return DataLogic.getInstance().loginForQuick(registrationID, unionid, nickname, sex, "1");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        qqOpenid = getIntent().getStringExtra("qqOpenid");
        // The presence of this extra alone decides whether the QQ or the WeChat flow runs.
        if (qqOpenid != null) {
            new QueryData(4, this).getData();
        } else {
            api = WXAPIFactory.createWXAPI(this, "", false);
            api.handleIntent(getIntent(), this);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The cast assumes every response delivered here is an authorization response.
        SendAuth.Resp Authresp = (SendAuth.Resp) resp;
        code = Authresp.code;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only ERR_OK starts the request chain.
                new QueryData(1, this).getData();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.show("");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.show("");
                finish();
                break;
            // Other error codes neither query nor finish, so the activity stays open.
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int aid, Object resultObj) {
        if (aid == 1) {
            // Decodes the reply bytes with the platform default charset before parsing them as
            // JSON.
            String resultStr = new String((byte[]) resultObj);
            JSONObject wxResultJson = JSON.parseObject(resultStr);
            accessToken = wxResultJson.getString("access_token");
            openid = wxResultJson.getString("openid");
            new QueryData(2, this).getData();
        } else if (aid == 2) {
            String resultStr = new String((byte[]) resultObj);
            JSONObject wxResultJson = JSON.parseObject(resultStr);
            unionid = wxResultJson.getString("unionid");
            nickname = wxResultJson.getString("nickname");
            sex = wxResultJson.getString("");
            new QueryData(3, this).getData();
        } else {
            // Steps 3 and 4 both arrive here, and the result is treated as a JsonVOM.
            JsonVOM<Object> gsonVOM = (JsonVOM<Object>) resultObj;
            Intent intent = new Intent();
            // A null value, or one whose text is not exactly 11 characters, is taken as an account
            // with no bound phone.
            if (gsonVOM.getData() == null || gsonVOM.getData().toString().length() != 11) {

                // The id and type sent match the ones used in the login request, so binding
                // continues the same account.
                intent.putExtra("sid", aid == 4 ? qqOpenid : unionid);
                intent.putExtra("type", aid == 4 ? "0" : "1");
                intent.setClass(WXEntryActivity.this, SdosBdPhoneActivity.class);
            } else {
                SharedPreferences sdosCache = getSharedPreferences("sdosCache", MODE_PRIVATE);
                // Sets the login flag and the phone in two separate commits to the same
                // preferences file.
                sdosCache.edit().putBoolean("islogin", true).commit();
                sdosCache.edit().putString("phone", gsonVOM.getData().toString()).commit();
                // Reset the cached helper state after a successful login
                MusicDatabaseHelper.getInstance(WXEntryActivity.this).close();
                MusicDatabaseHelper.instance = null;
                MusicDatabaseHelper.database = null;
                intent.setClass(WXEntryActivity.this, SdosMainActivity.class);
            }
            // The activity finishes first, and the queued start still opens the chosen screen.
            finish();
            startActivity(intent);

        }
    }

}
