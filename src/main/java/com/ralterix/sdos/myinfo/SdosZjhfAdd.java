/*
 * Shows one consultation passed in as ZxInfo under "info" and sends a follow-up question about it.
 * initControlUI reads the extra, parses its user JSON with fastjson to show the mobile number, and
 * shows the question time and text. A btn_zx click reads the edit box and, if it is not empty,
 * runs a type 1 query whose getData saves the question against the consultation id. onSuccess
 * toasts the server message and closes the screen only when the result flag is true.
 */
package com.ralterix.sdos.myinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.bean.ZxInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import helper.EditTextUtils;
import callback.DataCallback;
import util.ToastUtil;

public class SdosZjhfAdd extends BaseActivity implements DataCallback {

    private ZxInfo zxInfo;
    private Button mBtnZx;
    private String question;

    @Override
    public Object getData(int type) {
        Object o = null;
        switch (type) {
        case 1:
            // question is set by onClick just before this query starts, so it holds the text from
            // that click.
            o = DataLogic.getInstance().saveDoctorConsulting(token, zxInfo.getId(), question);
            break;
        }
        return o;
    }

    @Override
    public void initBaseData() {

        findViewById(R.id.tab_back).setOnClickListener(this);
        findViewById(R.id.tab_back).setVisibility(View.VISIBLE);
        mBtnZx = (Button) findViewById(R.id.btn_zx);
        mBtnZx.setOnClickListener(this);
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_zjhf_add);
        setTitle("");
        zxInfo = (ZxInfo) this.getIntent().getSerializableExtra("info");
        String userJson = zxInfo.getUser();
        UserBean user = null;
        // If the user JSON fails to parse, user stays null and the label gets an empty prefix
        // instead of a mobile number.
        try {
            user = JSON.parseObject(userJson, UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String isFree = zxInfo.getIsFree();
        ((TextView) findViewById(R.id.tv_userInfo)).setText((user == null ? "" : user.getMobile())
                + ("0".equals(isFree) ? "" : ""));
        ((TextView) findViewById(R.id.tv_time)).setText(getStrTimeByS(zxInfo.getQuetsionTime()));
        ((TextView) findViewById(R.id.tv_content)).setText(zxInfo.getQuestion());
    }

    @Override
    public void onSuccess(int type, Object data) {
        if (type == 1) {
            JsonVOM result = (JsonVOM) data;
            // On failure the screen stays open, so the text can be edited and sent again.
            if (result.getResult()) {
                ToastUtil.show(result.getMsg());
                finish();
            } else {
                ToastUtil.show(result.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_back:
            finish();
            break;
        case R.id.btn_zx:
            question = EditTextUtils.getText((EditText) findViewById(R.id.et_mf_content));
            if (question.isEmpty()) {
                ToastUtil.show("");
                break;
            }
            new QueryData(1, this).getData();
            break;
        }
    }
}
