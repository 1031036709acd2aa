/*
 * Collects a phone number and a verification code, asks the server to send a code, then checks the
 * pair and opens the login screen on success. onClick reads the fields and starts query 1 (send
 * code) or query 2 (verify). getData maps those ids to DataLogic calls, and onSuccess acts only on
 * the verify result.
 */
package com.ralterix.sdos;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import helper.EditTextUtils;
import callback.DataCallback;
import util.ToastUtil;

public class SdosGetCodeActivity extends BaseActivity implements DataCallback {
    private String phoneno;
    private String volicode;
    private TextView btnCode;
    private EditText phone;
    private EditText code;
    private CountdownThread mc;

    public static TextView getBtnCode(SdosGetCodeActivity activity) {
        return activity.btnCode;
    }
    @Override
    public void initControlUI() {
        setContentView(R.layout.layout_getcode);
        setTitle("获取验证码");
        clearEditText(R.id.et_phone, R.id.view_phone);
        clearEditText(R.id.et_code, R.id.view_code);
    }

    @Override
    public void initBaseData() {
        findViewById(R.id.btn_getcode).setOnClickListener(this);
        findViewById(R.id.btn_nexts).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        phone = (EditText) findViewById(R.id.et_phone);
        code = (EditText) findViewById(R.id.et_code);
        btnCode = (TextView) findViewById(R.id.btn_getcode);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_nexts:
                phoneno = EditTextUtils.getText(phone);
                volicode = EditTextUtils.getText(code);
                // Here both fields are checked only for emptiness. The 11-digit length check
                // applies only when requesting a code.
                if ("".equals(phoneno)) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if ("".equals(volicode)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                QueryData queryData1 = new QueryData(2, this);
                queryData1.getData();
                break;
            case R.id.btn_getcode:
                phoneno = EditTextUtils.getText(phone);
                if(phoneno.length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                } else {
                    // One CountdownThread is created on the first valid request and reused on
                    // later presses.
                    if(mc == null) {
                        mc = new CountdownThread(this);
                    }
                    mc.start();
                    QueryData queryData = new QueryData(1, this);
                    queryData.getData();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
    @Override
    public Object getData(int queryId) {
        Object result = null;
        if(queryId == 1) {
            // The token is not declared in this class, so it comes from BaseActivity. phoneno was
            // read from the field just before the query started.
            result = DataLogic.getInstance().getCode(token, phoneno);
        } else {
            // Any id other than 1 verifies the phone number and the code captured on the last Next
            // press.
            result = DataLogic.getInstance().checkMobile(phoneno, volicode);
        }
        return result;
    }
    @Override
    public void onSuccess(int queryId, Object result) {
        // The send-code result is ignored. The verify result must be a Boolean, or the cast
        // throws.
        if(queryId != 1) {
            Boolean isOk = (Boolean) result;
            if(isOk) {
                //跳到登录页
                Intent intent = new Intent();
                // The verified number goes to SdosLoginActivity as the "phone" extra, and this
                // activity is not finished, so it stays on the back stack.
                intent.putExtra("phone", phoneno);
                intent.setClass(this, SdosLoginActivity.class);
                startActivity(intent);
            } else {
                ToastUtil.show("验证码不正确");
            }
        }
    }
}
