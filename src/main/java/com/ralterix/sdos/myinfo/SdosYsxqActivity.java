/*
 * Shows one doctor's details fetched by id and lets the user go on to a consultation with that
 * doctor. initControlUI reads the id from the "doctorId" extra and starts a type 1 query. getData
 * fetches the DoctorInfo, and onSuccess fills the text views and the photo. A btn_zx click passes
 * the stored DoctorInfo to SdosZjzxActivity under "info".
 */
package com.ralterix.sdos.myinfo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DoctorInfo;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import callback.DataCallback;
import task.ImageLoadTask;

public class SdosYsxqActivity extends BaseActivity implements DataCallback {
    private String doctorId;
    /**
     * Null until onSuccess runs; btn_zx forwards whatever it holds at click time.
     */
    private DoctorInfo docinfo;

    @Override
    public void initBaseData() {
        findViewById(R.id.tab_back).setOnClickListener(this);
        findViewById(R.id.tab_back).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_zx).setOnClickListener(this);
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_ys_xq);
        setTitle("");
        // doctorId must be read before the query below, since getData uses it.
        doctorId = getIntent().getStringExtra("doctorId");
        new QueryData(1, this).getData();
    }

    @Override
    public Object getData(int type) {
        Object obj = null;
        if (type == 1) {
            obj = DataLogic.getInstance().getDoctorInfo(token, doctorId);
        }

        return obj;
    }

    @Override
    public void onSuccess(int type, Object data) {

        // type is not checked because only type 1 is ever requested here.
        docinfo = (DoctorInfo) data;
        ((TextView) findViewById(R.id.tv_ys_name)).setText("" + docinfo.getName() + "" + docinfo.getSex());
        ((TextView) findViewById(R.id.tv_ys_ks)).setText("" + docinfo.getDept());
        ((TextView) findViewById(R.id.tv_ys_lb)).setText("" + docinfo.getTitle());
        ((TextView) findViewById(R.id.tv_ys_cs)).setText("" + docinfo.getGoodAt());
        ((TextView) findViewById(R.id.tv_ys_jl)).setText("" + docinfo.getExperience());

        ImageView iv = (ImageView) findViewById(R.id.ys_logo);
        // A bundled default image is shown first, then ImageLoadTask is given the URL built from
        // Const.SERVER_RES plus the photo path.
        iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_yuans));
        new ImageLoadTask(iv, Const.SERVER_RES + docinfo.getPhoto() +"").execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_back:
            finish();
            break;
        case R.id.btn_zx:
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // DoctorInfo goes in by putSerializable under "info", the key SdosZjzxActivity reads
            // with getSerializableExtra.
            bundle.putSerializable("info", docinfo);
            intent.putExtras(bundle);
            intent.setClass(this, SdosZjzxActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }
    }
}
