/*
 * Shows a settings screen that tells the user whether storage, phone-state and camera permissions
 * are granted. Each of the first three rows opens the system's app-details page so the user can
 * change them. onCreate binds the views and click handlers. onResume calls initPermission, so the
 * labels are refreshed each time the user returns from system settings. The other rows restart the
 * app or open account cancellation, and the cancellation row is shown only when logged in.
 */
package com.ralterix.sdos.newstyleview.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralterix.sdos.R;

public class PermissionSetActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivBack;
    private TextView tvOpen1,tvOpen2,tvOpen3,tvOpen4;
    private RelativeLayout rl1,rl2,rl3,rl4,rl5;
    /**
     * Each flag is true when its permission is missing. All three are recalculated on every
     * onResume, and they are used only to pick the row labels.
     */
    private boolean phone_tip,camera_tip,islockread;
    private TextView activity_common_setting_account_cancellation;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permession);

        tvTitle= (TextView) findViewById(R.id.tv_jobName);
        ivBack= (ImageView) findViewById(R.id.iv_back);

        tvOpen1= (TextView) findViewById(R.id.tv_open1);
        tvOpen2= (TextView) findViewById(R.id.tv_open2);
        tvOpen3= (TextView) findViewById(R.id.tv_open3);
        tvOpen4= (TextView) findViewById(R.id.tv_open4);

        rl1= (RelativeLayout) findViewById(R.id.rl_item1);
        rl2= (RelativeLayout) findViewById(R.id.rl_item2);
        rl3= (RelativeLayout) findViewById(R.id.rl_item3);
        rl4= (RelativeLayout) findViewById(R.id.rl_item4);
        rl5= (RelativeLayout) findViewById(R.id.rl_item5);
        activity_common_setting_account_cancellation = findViewById(R.id.activity_common_setting_account_cancellation);
        tvTitle.setText("权限设置");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);

        tvOpen4.setText("已开启");

        activity_common_setting_account_cancellation .setOnClickListener(this);
        // The static login flag is read only in onCreate. A login change while this screen is open
        // does not show or hide the cancellation row until the activity is created again.
        if (BaseFragmentActivity.islogin)
            activity_common_setting_account_cancellation.setVisibility(View.VISIBLE);
        else activity_common_setting_account_cancellation.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        initPermission();
    }

    public void initPermission() {
        phone_tip = PermissionSetActivity.this.lacksPermission(PermissionSetActivity.this, Manifest.permission.READ_PHONE_STATE);
        camera_tip = PermissionSetActivity.this.lacksPermission(PermissionSetActivity.this, Manifest.permission.CAMERA);
        // The storage row counts as missing if either the read or the write storage permission is
        // denied.
        islockread = PermissionSetActivity.this.lacksPermissions(PermissionSetActivity.this, permissionsREAD);

        if (phone_tip) {
            tvOpen2.setText("去设置");
        } else {
            tvOpen2.setText("已开启");
        }

        if (camera_tip) {
            tvOpen3.setText("去设置");
        } else {
            tvOpen3.setText("已开启");
        }
        if (islockread) {
            tvOpen1.setText("去设置");
        } else {
            tvOpen1.setText("已开启");
        }
    }

    public void restartApp() {
        // Uses the launcher intent for this app's own package. FLAG_ACTIVITY_CLEAR_TOP removes the
        // activities above an existing instance of the launch activity in the task.
        Intent launchIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchIntent);
    }

    public static String[] permissionsREAD = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * A permission counts as lacking only when checkSelfPermission reports PERMISSION_DENIED.
     */
    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Returns true at the first missing permission. An empty array returns false.
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (PermissionSetActivity.lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static void openAppDetailSetting(Activity mActivity) {
        // Uses request code 2. The labels are refreshed through onResume when the user comes back
        // from the settings page.
        mActivity.startActivityForResult(getAppDetailSettingIntent(mActivity), 2);
    }

    private static Intent getAppDetailSettingIntent(Activity mActivity) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This action string is the one Settings.ACTION_APPLICATION_DETAILS_SETTINGS holds. The
        // "package" URI names this app, so the system opens this app's details page.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        return localIntent;
    }

    @Override
    public void onClick(View v) {
        // Rows 1 to 3 all open the same system page. Row 4 only sets its label again, and row 5
        // restarts the app.
        switch (v.getId()){

            case R.id.rl_item1:

                PermissionSetActivity.this.openAppDetailSetting(PermissionSetActivity.this);
                break;

            case R.id.rl_item2:

                PermissionSetActivity.this.openAppDetailSetting(PermissionSetActivity.this);
                break;
            case R.id.rl_item3:

                PermissionSetActivity.this.openAppDetailSetting(PermissionSetActivity.this);
                break;
            case R.id.rl_item4:
                tvOpen4.setText("已开启");
                break;
            case R.id.rl_item5:
                restartApp();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.activity_common_setting_account_cancellation:
                Intent cancellation=new Intent();
                cancellation.setClass(this,CancellationActivity.class);
                startActivity(cancellation);
                break;
        }
    }

    @Override
    public void initControlUI() {

    }

    @Override
    public void initBaseData() {

    }


}
