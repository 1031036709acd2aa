package com.ralterix.sdos;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callback.DataCallback;
import app.display.DisplayUtils;
import util.ToastUtil;

import com.ralterix.sdos.doctor.DoctorMainFragment;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

/**
 * 主导航页
 */
public class SdosZjMainActivity extends FragmentActivity implements DataCallback, View.OnClickListener {

    private Handler mHandler = new SdosActivityHandler(this, 0);
    /**
     * Set by the first back press; a second press while it is still true exits the app.
     */
    boolean isExit;
    private String token;
    private PopupWindow pop;
    private View popview;

    /**
     * 退出
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            // Message 0 is posted to mHandler 2000 ms after the first press.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ToastUtil.exitApp();
        }
    }

    @Override
    public Object getData(int type) {
        // The only query here. Its result drives the tv_sl badge in onSuccess.
        return DataLogic.getInstance().getConsultingListForNoReplyCount(token);
    }

    @Override
    public void onClick(View arg0) {
        // All tab icons are reset to their default images before the clicked one is marked.
        clearBackGround();
        switch (arg0.getId()) {
            case R.id.left_btn:
                showLoginPop();
                break;
            case R.id.info_btn:
                FragmentManager fragmentManagerInfo = getSupportFragmentManager();
                FragmentTransaction transactionInfo = fragmentManagerInfo.beginTransaction();
                Fragment mainFragmentInfo = new SdosZjInfoFragment();
                // replace, so the fragment's activity-wide view lookups find its own views.
                transactionInfo.replace(R.id.pager, mainFragmentInfo, null);
                transactionInfo.commit();
                break;
            case R.id.it_1:
                // The lookup runs on the activity layout. The popup's it_1 and it_2 views share
                // these ids, so a popup click marks the activity's icon.
                ImageView imageView1 = (ImageView) findViewById(arg0.getId());
                imageView1.setImageResource(R.drawable.btn_product);
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                Fragment mainFragment1 = new DoctorMainFragment();
                transaction1.replace(R.id.pager, mainFragment1, null);
                transaction1.commit();
                break;
            case R.id.it_2:
                ImageView imageView2 = (ImageView) findViewById(arg0.getId());
                imageView2.setImageResource(R.drawable.btn_yhzx);
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                Fragment mainFragment2 = new SdosYhzxFragment();
                transaction2.replace(R.id.pager, mainFragment2, null);
                transaction2.commit();


                break;
            case R.id.it_3:
                ImageView imageView3 = (ImageView) findViewById(arg0.getId());
                imageView3.setImageResource(R.drawable.btn_info);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment mainFragment = new SdosZjInfoFragment();
                transaction.replace(R.id.pager, mainFragment, null);
                transaction.commit();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdos_main_zhongjian);
        // register takes this activity before anything else is set up.
        ToastUtil.register(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment mainFragment = new DoctorMainFragment();
        transaction.replace(R.id.pager, mainFragment, null);
        transaction.commit();
        findViewById(R.id.it_1).setOnClickListener(this);
        findViewById(R.id.it_2).setOnClickListener(this);
        findViewById(R.id.it_3).setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.info_btn).setOnClickListener(this);
        // 取缓存 ，token
        SharedPreferences cache = getSharedPreferences("sdosCache", Activity.MODE_PRIVATE);
        token = cache.getString("token", "");

        // Badge count load; onRestart repeats it so the count is refreshed on return.
        new QueryData(1, this).getData();
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused by every popup shown in showLoginPop.
        popview = layoutInflater.inflate(R.layout.layout_login_pop, null);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without calling super, so the first press does not close the activity;
        // exit decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        new QueryData(1, this).getData();
    }

    @Override
    public void onSuccess(int type, Object result) {
        // Hidden when the result is null or equals "" or "0"; any other value is shown through
        // toString.
        if (result != null
                && !"".equals(result)
                && !"0".equals(result)) {
            findViewById(R.id.tv_sl).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_sl))
                    .setText(result.toString());
        } else {
            findViewById(R.id.tv_sl).setVisibility(View.GONE);
        }
    }

    /**
     * Default images for the three tab icons.
     */
    private void clearBackGround() {
        ImageView imageView1 = findViewById(R.id.it_1);
        imageView1.setImageResource(R.drawable.btn_product_selected);

        ImageView imageView2 = (ImageView) findViewById(R.id.it_2);
        imageView2.setImageResource(R.drawable.btn_ask);

        ImageView imageView3 = (ImageView) findViewById(R.id.it_3);
        imageView3.setImageResource(R.drawable.btn_info_selected);
    }

    private void showLoginPop() {

        // Any open popup is closed first, so only one shows at a time.
        if (pop != null && pop.isShowing())
            pop.dismiss();
        pop = new PopupWindow(popview, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // An outside-touchable popup with a transparent background is dismissed by a tap outside
        // it.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // 80 dp is converted to pixels; the popup is placed 5 px from the left edge and 80 dp from
        // the top.
        int dp80 = DisplayUtils.dpToPx(this, 80.0F);
        pop.showAtLocation((View) findViewById(R.id.pager), Gravity.TOP | Gravity.LEFT, 5, dp80);
        // The popup items reuse the tab ids, so this activity's onClick handles them as tab taps.
        popview.findViewById(R.id.it_1).setOnClickListener(this);
        popview.findViewById(R.id.it_2).setOnClickListener(this);

    }
}
