/*
 * Shows a hearing-test screen with three options, records the chosen one in a string flag, and on
 * "next" passes control to the host SdosZhenDuanMain activity. Option "0" (photo upload, also the
 * starting value) needs camera and image-read permissions. If either is missing, an explanation
 * dialog is shown before the system request, and the result callback moves on only when both are
 * granted. Views are found through the activity cached in onActivityCreated and cleared in
 * onDestroy, so each handler returns early when it is null.
 */
package com.ralterix.sdos.zhenduan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.ralterix.sdos.R;

public class SdosTinnitusFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set in onActivityCreated and cleared in onDestroy; every later view lookup,
     * toast and permission check goes through it.
     */
    private Activity mActivity;
    /**
     * Selected option: "0", "1" or "2"; because it starts at "0", pressing next without tapping an
     * option takes the photo-upload path.
     */
    private String mFlag = "0";

    // 相机和相册权限请求码
    private static final int PERMISSION_REQUEST_CAMERA_ALBUM = 1001;
    // 权限名称
    private static final String PERMISSION_READ_MEDIA_IMAGES = Manifest.permission.READ_MEDIA_IMAGES;

    /**
     * 权限说明弹窗点击「同意」：申请权限
     */
    public static void onPermissionDialogAgree(SdosTinnitusFragment fragment) {
        // Goes straight to the system request without re-checking whether the permissions are
        // already held.
        fragment.requestCameraAndAlbumPermissions();
    }

    /**
     * 权限说明弹窗点击「取消」：提示用户
     */
    public static void onPermissionDialogCancel(SdosTinnitusFragment fragment) {
        fragment.showToast("您取消了权限申请，无法完成拍照上传操作");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        // With no attached activity nothing is wired up, so the option views and next button stay
        // without listeners.
        if (mActivity == null) {
            return;
        }

        // Views are looked up on the activity, not on this fragment's own root view, so these ids
        // must be present in the activity's hierarchy at this point.
        TextView tvTitle = mActivity.findViewById(R.id.tv_title_bot);
        tvTitle.setText("听力水平测试");

        View btnNext = mActivity.findViewById(R.id.btn_next);
        // This fragment is the single listener for all four views; onClick tells them apart by id.
        btnNext.setOnClickListener(this);
        mActivity.findViewById(R.id.tv_e).setOnClickListener(this);
        mActivity.findViewById(R.id.tv_f).setOnClickListener(this);
        mActivity.findViewById(R.id.tv_g).setOnClickListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mz_zhen_duan_sdos_question_tinnitus_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, any late callback such as a permission result finds null and does nothing.
        mActivity = null;
    }

    @Override
    public void onClick(View v) {
        if (mActivity == null) return;
        int id = v.getId();
        if (id == R.id.btn_next) {
            handleNextClick();
        } else if (id == R.id.tv_e) {
            mFlag = "0";
            // All three marks are cleared first, then only the tapped option gets the selected
            // drawable, so exactly one option looks selected.
            resetSelectState();
            ((TextView) mActivity.findViewById(R.id.tv_e)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sdo_xuanzhong1, 0, 0, 0);
        } else if (id == R.id.tv_f) {
            mFlag = "1";
            resetSelectState();
            ((TextView) mActivity.findViewById(R.id.tv_f)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sdo_xuanzhong1, 0, 0, 0);
        } else if (id == R.id.tv_g) {
            mFlag = "2";
            resetSelectState();
            ((TextView) mActivity.findViewById(R.id.tv_g)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sdo_xuanzhong1, 0, 0, 0);
        }
    }

    /**
     * 处理「下一步」按钮点击逻辑
     */
    private void handleNextClick() {
        // Only the photo-upload option needs permissions; options "1" and "2" skip the check.
        if ("0".equals(mFlag)) {
            // 听力表拍照上传：先检查是否已有相机和相册权限
            if (hasAllRequiredPermissions()) {
                proceedToNextStep();
            } else {
                // 无权限：显示告知弹窗
                showPermissionExplainDialog();
            }
        } else {
            // 其他测试方式：无需权限，直接跳转
            proceedToNextStep();
        }
    }

    /**
     * 检查是否已获取相机和相册权限
     * @return true：已获取；false：未获取
     */
    private boolean hasAllRequiredPermissions() {
        // Treated as not granted when detached; showPermissionExplainDialog then also returns
        // early, so nothing happens.
        if (mActivity == null) return false;
        // 1. 检查相机权限
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        // 2. 检查相册权限（兼容 Android 13 前后）
        boolean hasReadPermission;
        // TIRAMISU is API 33, where image access moved from READ_EXTERNAL_STORAGE to
        // READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+：检查 READ_MEDIA_IMAGES
            hasReadPermission = ContextCompat.checkSelfPermission(mActivity, PERMISSION_READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // Android 13 以下：检查 READ_EXTERNAL_STORAGE
            hasReadPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        // 需同时满足两个权限
        return hasCameraPermission && hasReadPermission;
    }

    /**
     * 根据所选测试方式跳转到下一步页面
     */
    private void proceedToNextStep() {
        // Returns silently if the host is not SdosZhenDuanMain, because the page switches are
        // methods of that activity.
        if (mActivity == null || !(mActivity instanceof SdosZhenDuanMain)) return;
        SdosZhenDuanMain parentAct = (SdosZhenDuanMain) mActivity;

        switch (mFlag) {
            case "0":
                // 拍照上传流程
                parentAct.changeTlsel2();
                break;
            case "1":
                // 标记不需要声音后切换页面
                SdosZhenDuanMain.needSound = "0";
                parentAct.changeTlsel();
                break;
            case "2":
                // 标记需要声音后切换页面
                SdosZhenDuanMain.needSound = "1";
                parentAct.changeTlsel();
                break;
            default:
                showToast("请选择测试方式");
                break;
        }
    }

    /**
     * 向系统申请相机和相册权限
     */
    private void requestCameraAndAlbumPermissions() {
        if (mActivity == null) return;
        // 权限列表：相机 + 相册读权限（兼容版本）
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA, PERMISSION_READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        // Using the fragment's requestPermissions sends the result to this fragment's
        // onRequestPermissionsResult with the same request code.
        requestPermissions(permissions, PERMISSION_REQUEST_CAMERA_ALBUM);
    }

    /**
     * 处理权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty result arrays come back when the request is interrupted; in that case no toast
        // appears and the page does not change.
        if (requestCode != PERMISSION_REQUEST_CAMERA_ALBUM || grantResults.length == 0) {
            return;
        }

        // 遍历权限结果
        boolean allGranted = true;
        boolean isCameraGranted = false;
        boolean isAlbumGranted = false;
        // Results are matched by permission name, not position, so array order does not matter; a
        // permission missing from the array leaves its flag false.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                isCameraGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            } else if (PERMISSION_READ_MEDIA_IMAGES.equals(permissions[i]) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                isAlbumGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }

        // 检查权限是否全部获取
        allGranted = isCameraGranted && isAlbumGranted;
        if (allGranted) {
            showToast("权限申请成功");
            // Reads mFlag again; while it is still "0" this calls changeTlsel2.
            proceedToNextStep();
        } else {
            // 权限被拒绝：提示用户
            StringBuilder sb = new StringBuilder();
            // Builds the denial message from the failed parts: camera only gives "相机权限被拒绝…", both
            // give "相机权限和相册权限被拒绝…"; "和" is added only when the camera text is already present.
            if (!isCameraGranted) sb.append("相机权限");
            if (!isAlbumGranted) {
                if (sb.length() > 0) sb.append("和");
                sb.append("相册权限");
            }
            sb.append("被拒绝，无法完成拍照上传操作，请前往设置开启");
            showToast(sb.toString());
        }
    }

    /**
     * 显示「权限申请说明弹窗」
     */
    private void showPermissionExplainDialog() {
        // A dialog cannot be attached to the window of a finishing or destroyed activity, so it is
        // skipped then.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        // Not cancelable, so the user must press one of the two buttons; their listeners get this
        // fragment with 1 for agree and 0 for cancel.
        new AlertDialog.Builder(mActivity)
                .setTitle("权限申请说明")
                .setMessage("为了完成听力表拍照上传功能，需要获取您的相机权限（用于拍摄听力表）和相册权限（用于选择已拍摄的听力表照片），我们仅会在上传听力表时使用该权限，不会访问其他内容。")
                .setPositiveButton("同意", new PhotoPickDialogListener(this, 1))
                .setNegativeButton("取消", new PhotoPickDialogListener(this, 0))
                .setCancelable(false) // 禁止点击外部关闭
                .show();
    }

    /**
     * 重置三个单选按钮的选中状态
     */
    private void resetSelectState() {
        if (mActivity == null) return;
        ((TextView) mActivity.findViewById(R.id.tv_e)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sdo_zhenduan_wei_xuanzhong, 0, 0, 0);
        ((TextView) mActivity.findViewById(R.id.tv_f)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sdo_zhenduan_wei_xuanzhong, 0, 0, 0);
        ((TextView) mActivity.findViewById(R.id.tv_g)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sdo_zhenduan_wei_xuanzhong, 0, 0, 0);
    }

    /**
     * 显示提示框
     */
    private void showToast(String msg) {
        if (mActivity == null) return;
        // LENGTH_LONG gives the multi-part denial message time to be read.
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }
}
