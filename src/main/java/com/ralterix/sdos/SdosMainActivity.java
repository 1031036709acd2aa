/*
 * Main tabbed screen that swaps five fragments in sdos_real_content from a bottom navigation bar
 * and keeps the current tab number in index. On startup it may launch MainTipsActivity, shows the
 * home fragment and starts two QueryData loads with this activity as DataCallback. getData does
 * the fetch for each type and onSuccess handles the result: type 1 is a to-do count that can raise
 * a reminder dialog, type 2 is user info that sets BaseActivity.isHy. The music tab is gated:
 * until "isShowTipsView" is stored, showTips requests storage permissions, and
 * onRequestPermissionsResult then marks the tips as seen and reloads through initViewBaseData.
 * BaseActivity.frtype, a static value, can request a tab on resume, and the back key needs two
 * presses to exit.
 */
package com.ralterix.sdos;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.common.GetStatusBean;
import com.ralterix.sdos.common.GetTimeIsCloseJson;
import com.ralterix.sdos.newstyleview.fragment.TiniutisHomeFragment;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.wheel.DragView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.DataCallback;
import dialog.ConfirmDialog;
import app.webview.DialogClickListener;
import theme.ThemeColors;
import theme.ThemeListener;
import util.ToastUtil;

public class SdosMainActivity extends FragmentActivity
    implements View.OnClickListener, DataCallback {

    private SharedPreferences userinfo;
    private boolean hasPermissions;
    private int index;
    private String isShowTipsView;
    /**
     * Storage permissions that showTips asks for before opening the music tab.
     */
    private static final String[] RUNTIME_PERMISSIONS = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private static final int REQUEST_CODE = 0;
    /**
     * Exposed to the handler and dialog callbacks only through the static accessors below.
     */
    private List<GetStatusBean> listNews;
    /**
     * Set when showTips requests permissions; initViewBaseData does nothing unless it is true.
     */
    private boolean mReload;
    private ConfirmDialog tipDialog;

    // Accessors used by the handler and dialog callbacks
    public static List<GetStatusBean> getListNews(SdosMainActivity activity) {
        return activity.listNews;
    }

    public static ConfirmDialog getTipDialog(SdosMainActivity activity) {
        return activity.tipDialog;
    }

    public static void setListNews(SdosMainActivity activity, List<GetStatusBean> listNews) {
        activity.listNews = listNews;
    }

    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns true at the first denied permission; an empty array gives false.
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * After the permission dialog, this records hasPermissions as true whatever the user chose, so
     * later showTips calls skip the request. It then resets to the home tab and reloads both
     * queries. commitAllowingStateLoss avoids an exception if the activity state was already saved
     * when the permission result arrives.
     */
    private void initViewBaseData() {
        if (mReload) {
            SharedPreferences sp =
                ToastUtil.app.getSharedPreferences("sdosCache", 0);
            sp.edit().putBoolean("hasPermissions", true).apply();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.sdos_real_content,
                new TiniutisHomeFragment());
            transaction.commitAllowingStateLoss();
            updateNavSelection(R.id.sdos_home_layout);
            index = 1;

            new QueryData(1, SdosMainActivity.this).getData();
            new QueryData(2, SdosMainActivity.this).getData();
        }
    }

    void showWaringDialog(String message) {
        AlertDialog.Builder build = new AlertDialog.Builder(SdosMainActivity.this);
        build.setTitle("警告！").setMessage(message).setPositiveButton("确定", new DialogClickListener(2));
        build.show();
    }

    /**
     * exit posts message 0 to mHandler with a two-second delay; mHandlerTime is handed to
     * GetTimeIsCloseJson.
     */
    private final MainHandler2 mHandler = new MainHandler2(this);
    private final TimeHandler mHandlerTime = new TimeHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 1. 设置主题
        CopyOnWriteArrayList<ThemeListener> listeners =
            ThemeColors.listeners;
        // The theme must be set before super.onCreate and setContentView for the views to pick up
        // its attributes.
        setTheme(R.style.sdos_theme_hylx_green);
        // 2. 初始化监听器
        ThemeColors.addListener(mThemeListener);
        // 3. 调用父类 onCreate
        super.onCreate(savedInstanceState);
        // 4. 设置布局
        setContentView(R.layout.sdos_main_activity);

        // 检查是否需要显示提示页
        userinfo = getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        isShowTipsView = userinfo.getString("isShowTipsView", "");
        // An empty or missing flag means the tips were never confirmed, so MainTipsActivity opens
        // with request code 1; onActivityResult handles its answer.
        if (TextUtils.isEmpty(isShowTipsView)) {
            Intent i = new Intent(SdosMainActivity.this, MainTipsActivity.class);
            startActivityForResult(i, 1);
        }

        ToastUtil.init(this);
        ToastUtil.app.finishOthers();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.sdos_real_content,
            new TiniutisHomeFragment());
        // A plain commit is used here because onCreate runs before any state is saved.
        transaction.commit();

        findViewById(R.id.sdos_home_layout).setOnClickListener(this);
        findViewById(R.id.sdos_online).setOnClickListener(this);
        findViewById(R.id.sdos_buy).setOnClickListener(this);
        findViewById(R.id.sdos_music).setOnClickListener(this);
        findViewById(R.id.sdos_myinfo).setOnClickListener(this);
        updateNavSelection(R.id.sdos_home_layout);
        dragView = (DragView) findViewById(R.id.toggle_view);

        dragView.marginLeft = 0;
        dragView.marginTop = 0;
        dragView.marginRight = 0;
        dragView.marginBottom = 80;
        dragView.snapMode = 3;
        dragView.dragListener = new AppInfoManager(this);
        // The drag view starts hidden, and every tab switch hides it again; bringToFront keeps it
        // above the fragment container.
        dragView.setVisibility(View.GONE);
        dragView.bringToFront();

        // Type 1 loads the to-do count and type 2 loads user info; both results arrive in
        // onSuccess.
        new QueryData(1, SdosMainActivity.this).getData();
        new QueryData(2, SdosMainActivity.this).getData();
        new GetTimeIsCloseJson(mHandlerTime).getJsonFromInternet();
    }

    DragView dragView;

    // ============================= 主题监听 =============================
    private final ThemeListener mThemeListener = new AppInfo(this);

    // =================================================================

    @Override
    public void onDestroy() {
        if (mThemeListener != null) {
            ThemeColors.listeners.remove(mThemeListener);
        } else {
            CopyOnWriteArrayList<ThemeListener> listeners = ThemeColors.listeners;
        }
        super.onDestroy();
    }

    private void clearBackGround() {
        // -1 matches none of FRAGMENT_IDS, so every tab is deselected.
        updateNavSelection(-1);
    }

    /**
     * Tab containers in the same order as the tab numbers 1 to 5 used by switchToFragment.
     */
    private static final int[] FRAGMENT_IDS = {
        R.id.sdos_home_layout, R.id.sdos_online, R.id.sdos_buy,
        R.id.sdos_music, R.id.sdos_myinfo
    };

    /**
     * Each call builds a new fragment instance. Numbers outside 1 to 5 fall back to home and set
     * index to 1. commitAllowingStateLoss is used because this runs from onResume and from
     * callbacks.
     */
    private void switchToFragment(int idx) {
        clearBackGround();
        Fragment fragment;
        int selId;
        switch (idx) {
            case 1:
                fragment = new TiniutisHomeFragment();
                selId = R.id.sdos_home_layout;
                break;
            case 2:
                fragment = new SdosOnlineFragment();
                selId = R.id.sdos_online;
                break;
            case 3:
                fragment = new SdosBuyFragment();
                selId = R.id.sdos_buy;
                break;
            case 4:
                fragment = new SdosMusicFragment();
                selId = R.id.sdos_music;
                break;
            case 5:
                fragment = new SdosMyInfoFragment();
                selId = R.id.sdos_myinfo;
                break;
            default:
                fragment = new TiniutisHomeFragment();
                idx = 1;
                selId = R.id.sdos_home_layout;
                break;
        }
        dragView.setVisibility(View.GONE);
        updateNavSelection(selId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.sdos_real_content, fragment);
        transaction.commitAllowingStateLoss();
        index = idx;
    }

    @Override
    public void onResume() {
        super.onResume();
        String frtype = BaseActivity.frtype;
        // Only "1", "2", "3" and "5" switch tabs. "4" and any other value are ignored, but frtype
        // is still cleared so the request applies once.
        if (frtype != null) {
            switch (frtype) {
                case "1":
                    switchToFragment(1);
                    break;
                case "2":
                    switchToFragment(2);
                    break;
                case "3":
                    switchToFragment(3);
                    break;
                case "5":
                    switchToFragment(5);
                    break;
            }
            BaseActivity.frtype = null;
        } else {
            Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.sdos_real_content);
            // Without a request, only tabs 4 and 1 are restored. For example, if index is 4 but
            // the container holds the home fragment, the music tab is rebuilt; tabs 2, 3 and 5 are
            // not checked.
            if (index == 4) {
                if (!(currentFragment instanceof SdosMusicFragment)) {
                    switchToFragment(4);
                }
            } else if (index == 1) {
                if (!(currentFragment instanceof TiniutisHomeFragment)) {
                    switchToFragment(1);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdos_home_layout:
                switchToFragment(1);
                break;
            case R.id.sdos_online:
                switchToFragment(2);
                break;
            case R.id.sdos_buy:
                switchToFragment(3);
                break;
            case R.id.sdos_myinfo:
                switchToFragment(5);
                break;
            case R.id.sdos_music:
                // The flag is re-read from preferences on each click, because onActivityResult and
                // the permission flow write it without updating this field.
                isShowTipsView = userinfo.getString("isShowTipsView", "");
                if (TextUtils.isEmpty(isShowTipsView)) {
                    showTips();
                } else {
                    switchToFragment(4);
                }
                break;

        }
    }

    /**
     * Marks the matching tab and its direct children as selected and clears the others;
     * grandchildren are not touched, and missing views are skipped.
     */
    private void updateNavSelection(int id) {
        for (int fid : FRAGMENT_IDS) {
            View view = findViewById(fid);
            if (view == null) {
                continue;
            }
            boolean selected = fid == id;
            view.setSelected(selected);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View child = group.getChildAt(j);
                    child.setSelected(selected);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the tips screen, result 2 closes this activity and result 3 stores the flag that
        // stops the tips reappearing. Any other result leaves the flag empty, so the tips open
        // again on the next launch.
        if (1 == requestCode) {
            if (2 == resultCode) {
                finish();
            } else if (3 == resultCode) {
                getSharedPreferences("sdosCache", Context.MODE_PRIVATE)
                    .edit().putString("isShowTipsView", "1").apply();
            }
        }
    }

    @Override
    public Object getData(int type) {

        // Type 1 fetches the to-do count. Every other type fetches user info with the stored
        // token, which is empty if none was saved.
        SharedPreferences uInfo = getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        String token = uInfo.getString("token", "");
        if (type == 1) {
            return DataLogic.getInstance().getMyTakenNum(token);
        } else {
            return DataLogic.getInstance().getUserInfo(token);
        }
    }

    @Override
    public void onSuccess(int type, Object data) {
        try {
            if (type == 2) {
                // Concatenating with "" turns any overdue value into text, so a value of 1 gives
                // "1" and sets isHy to true; anything else, including null, gives false.
                BaseActivity.isHy = ("1".equals("" + ((UserBean) data).getOverdue()));
            } else if (type == 1) {
                String result = (String) data;
                // null, an empty string or "0" means nothing is pending, so no dialog is shown. A
                // result of "3" yields a message reporting three kinds of to-do items.
                if (result == null || "".equals(result) || "0".equals(result)) {
                    return;
                }
                tipDialog = new ConfirmDialog(this,
                    R.style.sdos_theme_common_dialog);
                tipDialog.title = "待办提醒";
                tipDialog.message = "您有" + result + "类待办事项，请立即处理。";
                tipDialog.setNegativeButton("忽略",
                    new AppInfoManager(SdosMainActivity.this));
                tipDialog.setPositiveButton("确定",
                    new AppInfoManager(SdosMainActivity.this));
                tipDialog.show();
            }
        } catch (Exception e) {
        }
    }

    boolean isExit; // 用于确认双击退出程序

    public void exit() {
        // The first press shows the toast and posts message 0 after 2000 ms; a second press while
        // isExit is still true finishes the activity.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key never reaches super.onKeyDown, so exit alone decides whether to finish.
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showTips() {
         hasPermissions = ToastUtil.app
            .getSharedPreferences("sdosCache", 0)
            .getBoolean("hasPermissions", false);
        // The request runs only on API 23 and above, and only until hasPermissions has been
        // recorded; only permissions not yet granted are requested.
        if (!hasPermissions && Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> applypermissionList = new ArrayList<>();
            for (String per : RUNTIME_PERMISSIONS) {
                if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    applypermissionList.add(per);
                }
            }
            if (applypermissionList.size() > 0) {
                // 弹窗
                PermissionUtils.requestPermissions(this,
                    applypermissionList.toArray(new String[0]));
                // Returning here leaves the tab unchanged; initViewBaseData runs once the
                // permission result arrives and opens the home tab.
                mReload = true;
                return;
            }
        }
        // Reached when no request is needed: the tips are marked as seen and the music tab opens.
        userinfo.edit().putString("isShowTipsView", "1").apply();
        switchToFragment(4);
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // The tips flag is stored and the reload runs whether or not the permissions were granted.
        if (requestCode == 0) {
            if (permissions.length > 0
                && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                && grantResults.length > 0) {
                int result = grantResults[0];
            }
            SharedPreferences sp =
                SdosMainActivity.this.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
            sp.edit().putString("isShowTipsView", "1").apply();
            initViewBaseData();
        }
    }
}
