/*
 * Shows the same training-principle modules as native views instead of HTML. initBaseData starts
 * query 1, and getData fetches the module list with the stored token. onSuccess then appends to
 * ll_all one full-width image and one text block per module, in list order.
 */
package com.ralterix.sdos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.Modular;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;

import callback.DataCallback;
import task.ImageLoadTask;
import theme.ThemeColors;

public class SdosKFYLActivity2 extends BaseActivity implements DataCallback {
    @Override
    public void initControlUI() {
        setContentView(R.layout.layout_webview);
        setTitle("训练原理");
    }

    @Override
    public void initBaseData() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        QueryData queryData = new QueryData(1, this);
        queryData.getData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public Object getData(int queryId) {
        Object result = DataLogic.getInstance().getKFYL(token);
        return result;
    }

    @Override
    public void onSuccess(int queryId, Object result) {
        ArrayList<Modular> mlist = (ArrayList<Modular>) result;
        // Views are appended without clearing ll_all, so each successful result adds its modules
        // after any already shown.
        LinearLayout llll = (LinearLayout) findViewById(R.id.ll_all);
        for(Modular modular : mlist) {
            //创建一个图片展示控件
            ImageView imgView = new ImageView(this);
            LinearLayout.LayoutParams yss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each image starts with the default drawable until ImageLoadTask fetches SERVER_RES +
            // modularFile + ".shtml" into it.
            Bitmap btimg = BitmapFactory.decodeResource(getResources(), R.drawable.default_1);
            imgView.setImageBitmap(btimg);
            imgView.setLayoutParams(yss);
            // adjustViewBounds sizes the wrap-content height to the picture's aspect ratio, and
            // FIT_XY stretches the picture to fill that box.
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setAdjustViewBounds(true);
            ImageLoadTask task = new ImageLoadTask(imgView, Const.SERVER_RES + modular.getModularFile() + ".shtml");
            task.execute();
            llll.addView(imgView);
            TextView tvView = new TextView(this);
            LinearLayout.LayoutParams textlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvView.setLayoutParams(textlp);
            // Padding is 10 px above and below. Each line's height is multiplied by 1.2 and 5 px
            // is added, and size 18 is in sp.
            tvView.setPadding(0, 10, 0, 10);
            tvView.setLineSpacing(5, 1.2f);
            tvView.setTextColor(ThemeColors.TEXT_COLOR);
            tvView.setTextSize(18);
            tvView.setText(modular.getModularDesc());
            llll.addView(tvView);
        }
    }
}
