/*
 * Lets the user send a question to a doctor, choosing between a free and a paid consultation. The
 * DoctorInfo arrives under "info"; initControlUI shows its fields and photo. initBaseData wires
 * the two option labels and the send button, then starts a type 1 query for the free-consultation
 * count. A type 1 reply sets the free label text, may clear isFree and redraws the radio marks. A
 * btn_zx click starts a type 2 save with "0" for free or "1" for paid, and a free save opens
 * SdosMfzxActivity with order details.
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.DoctorInfo;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.ZxInfo;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import helper.EditTextUtils;
import callback.DataCallback;
import task.ImageLoadTask;
import util.ToastUtil;

public class SdosZjzxActivity extends BaseActivity implements DataCallback {

    private DoctorInfo doctorInfo;
    private TextView mTvMf;
    private TextView mTvFf;
    private Button mBtnZx;

    /**
     * The selected option, changed by the tv_mf and tv_ff clicks and forced false when no free
     * consultations remain; it starts on the paid option.
     */
    private boolean isFree = false;
    /**
     * Lets onResume skip its refresh the first time, since initBaseData already starts a count
     * query.
     */
    private boolean isFirst = true;
    private String question;

    @Override
    public void initBaseData() {
        findViewById(R.id.tab_back).setOnClickListener(this);
        findViewById(R.id.tab_back).setVisibility(View.VISIBLE);

        mTvMf = (TextView) findViewById(R.id.tv_mf);
        mTvFf = (TextView) findViewById(R.id.tv_ff);

        mBtnZx = (Button) findViewById(R.id.btn_zx);

        mTvMf.setOnClickListener(this);
        mTvFf.setOnClickListener(this);
        mBtnZx.setOnClickListener(this);

        mTvMf.setVisibility(View.VISIBLE);

        new QueryData(1, this).getData();
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_zjzx);
        setTitle("");
        doctorInfo = (DoctorInfo) this.getIntent().getSerializableExtra("info");
        ((TextView) findViewById(R.id.tv_ys_name)).setText("" + doctorInfo.getName());
        ((TextView) findViewById(R.id.tv_ys_sex)).setText("" + doctorInfo.getSex());
        ((TextView) findViewById(R.id.tv_ys_ks)).setText("" + doctorInfo.getDept());
        ((TextView) findViewById(R.id.tv_ys_lb)).setText("" + doctorInfo.getTitle());

        ImageView iv = (ImageView) findViewById(R.id.ys_logo);
        iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_yuans));
        new ImageLoadTask(iv, Const.SERVER_RES + doctorInfo.getPhoto() +"").execute();
    }

    /**
     * 更新勾选图片
     */
    private void upDateChecked() {
        mBtnZx.setText("");
        // The checked mark goes to free (tv_mf) when isFree, else to paid (tv_ff).
        mTvMf.setCompoundDrawablesWithIntrinsicBounds(isFree ? R.mipmap.jiucuo_radio_s : R.mipmap.jiucuo_radio, 0, 0, 0);
        mTvFf.setCompoundDrawablesWithIntrinsicBounds(isFree ? R.mipmap.jiucuo_radio : R.mipmap.jiucuo_radio_s, 0, 0, 0);
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_back:
            finish();
            break;
        case R.id.tv_mf:
            isFree = true;
            upDateChecked();
            break;
        case R.id.tv_ff:
            isFree = false;
            upDateChecked();
            break;
        case R.id.btn_zx:
            // Empty input only shows a toast, and no query is sent.
            question = EditTextUtils.getText((EditText) findViewById(R.id.et_mf_content));
            if (question.isEmpty()) {
                ToastUtil.show("");
                break;
            }
            new QueryData(2, this).getData();
            break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On each later resume, such as on returning from SdosMfzxActivity, the edit box is
        // cleared and the free count is fetched again.
        if (isFirst) {
            isFirst = false;
        } else {
            ((EditText) findViewById(R.id.et_mf_content)).setText("");
            new QueryData(1, this).getData();
        }
    }

    @Override
    public Object getData(int type) {
        Object obj = null;
        switch (type) {
        case 1:
            obj = DataLogic.getInstance().getFreeConsultingCount(token, doctorInfo.getId());
            break;
        case 2:
            // Free maps to "0" and paid to "1" in the save call; question was captured by the
            // btn_zx click.
            obj = DataLogic.getInstance()
                    .saveDoctorConsulting(token, doctorInfo.getId(), isFree ? "0" : "1", question);
            break;
        }
        return obj;
    }

    @Override
    public void onSuccess(int type, Object data) {
        switch (type) {
        case 1:
            JsonVOM jData = (JsonVOM) data;
            // A null or empty data value is handled like a parsed 0. Any other value must be an
            // integer string, or parseInt throws.
            if (jData.getData() != null && !"".equals(jData.getData().toString())) {  //有免费咨询次数
                int cn = Integer.parseInt(jData.getData().toString());
                if (cn == 0) {
                    // 无免费咨询次数
                    mTvMf.setText("留言咨询(暂无咨询机会）");
                    isFree = false;
                } else {
                    // For data "3", cn is 3 and the label shows 3; isFree is not changed in this
                    // branch.
                    mTvMf.setText("留言咨询(温馨提醒:您还享有" + cn + "");
                    mTvMf.setVisibility(View.VISIBLE);
                }
            } else { // 无免费咨询次数
                mTvMf.setText("留言咨询(暂无咨询机会）");
                isFree = false;
            }
            // Redrawn in every case, so the radio marks match isFree after it may have been forced
            // false.
            upDateChecked();
            break;
        case 2:
            // Only a free save reads the reply; for the paid option a fixed toast is shown
            // instead.
            if (isFree) {
                JsonVOM result = (JsonVOM) data;
                if (result.getResult()) {
                    // order starts as an empty DdInfo and is replaced only when the parsed ZxInfo
                    // carries an order, so the extras below may come from the empty one.
                    DdInfo order = new DdInfo();  //订单信息
                    String os = result.getData().toString();
                    ZxInfo zxInfo = null;
                    try {
                        zxInfo = JSON.parseObject(os, ZxInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (zxInfo.getOrder() != null && !"".equals(zxInfo.getOrder())) {
                        order = zxInfo.getOrder();
                    }
                    Intent intent = new Intent();
                    // isFree is always true on this path; the order id, name and price go to
                    // SdosMfzxActivity as extras.
                    intent.putExtra("isFree", isFree);
                    intent.putExtra("orderid", order.getId());
                    intent.putExtra("ordername", order.getName());
                    intent.putExtra("price", order.getPrice());
                    intent.setClass(SdosZjzxActivity.this, SdosMfzxActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(result.getMsg());
                }
            } else {
                Toast.makeText(this, "您还不是耳鸣学员，暂不提供咨询服务", Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        }
    }
}
