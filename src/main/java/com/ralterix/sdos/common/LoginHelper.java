/*
 * Stores and reads the signed-in user's state through `SPUtils`, through a single lazily created
 * instance. Login, visitor and doctor flags, the user id and the source id are kept as plain
 * values, while `UserBean` and `UserInfo` are serialized to JSON with fastjson. The token goes to
 * `TokenStore` instead. `saveUserBean` also stores the user id, sets the membership flags on both
 * activity base classes and, for non-visitors, stores the source id.
 */
package com.ralterix.sdos.common;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.bean.UserInfo;
import com.ralterix.sdos.newstyleview.activity.BaseFragmentActivity;
import com.ralterix.sdos.weblogic.TokenStore;

public class LoginHelper {

    // 症状：眩晕
    public static final String SYMPTOM_VERTIGO = "vertigo";
    // 症状：耳鸣
    public static final String SYMPTOM_TINNITUS = "tinnitus";

    private LoginHelper() {

    }

    /**
     * The holder idiom creates INSTANCE on the first `getInstance` call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class LoginHelperHolder {
        private final static LoginHelper INSTANCE = new LoginHelper();

        public static LoginHelper getInstance2() {
            return INSTANCE;
        }
    }

    public static LoginHelper getInstance() {
        return LoginHelperHolder.getInstance2();
    }

    public boolean isLogin() {
        return SPUtils.getInstance().getBoolean(KEY_IS_LOGIN, false);
    }
    public boolean isVisiter() {
        // The visitor and doctor checks also require the login flag, so stale role flags are
        // ignored once the login flag is false.
        return isLogin() && SPUtils.getInstance().getBoolean(KEY_IS_VISISTER, false);
    }
    public boolean isDoctor() {
        return isLogin() && SPUtils.getInstance().getBoolean(KEY_IS_DOCTOR, false);
    }

    public UserBean getUserBean() {
        // Returns null when nothing or an empty string is stored, so callers must null-check
        // before use.
        String userStr = SPUtils.getInstance().getString(KEY_USER_BEAN);
        if (null != userStr && userStr.length() > 0) {
            UserBean userBean = JSON.parseObject(userStr, UserBean.class);
            return userBean;
        }
        return null;

    }

    public void saveUserBean(UserBean userBean) {
        String userStr = JSON.toJSONString(userBean);
        SPUtils.getInstance().put(KEY_USER_BEAN, userStr, true);
        //判断是否有效
        judgeIsVip(userBean);
        saveUserIdFromUserBean(userBean);
        // `isVisiter` reads the stored flags rather than the bean, so `saveIsLogin` and
        // `saveIsVisiter` must run before this call for a visitor to skip storing the source id.
        if (!isVisiter()) {
            //保存sourceid
            saveSourceid(userBean.getSourceId() + "");
        }
    }

    private void judgeIsVip(UserBean userBean) {
        //判断是否为会员
        if ("1".equals(userBean.getOverdue())) {
            // Only an overdue value of exactly "1" marks membership; any other value, including
            // null, clears the static flag on both base classes.
            BaseActivity.isHy = true;
            BaseFragmentActivity.isHy = true;
            Log.i("===isHy", "isHy");
        } else {
            BaseActivity.isHy = false;
            BaseFragmentActivity.isHy = false;
            Log.i("===isHy", "noisHy");
        }
    }
    private void saveUserIdFromUserBean(UserBean userBean) {
        if (userBean != null && !TextUtils.isEmpty(userBean.getId())) {
            // An empty or null id leaves the previously stored id in place, and a non-numeric id
            // throws NumberFormatException from `parseInt`.
            saveUserId(Integer.parseInt(userBean.getId()));
        }
    }
    public void saveUserId(int userId) {
        SPUtils.getInstance().put(KEY_USER_ID, userId, true);
    }

    public int getUserId() {
        return SPUtils.getInstance().getInt(KEY_USER_ID);

    }

    /**
     * 获取token
     */
    public String getToken() {

        return TokenStore.get();
    }
    public UserInfo getUserInfo() {
        String userInfo = SPUtils.getInstance().getString(KEY_USER_INFO);
        if (null != userInfo && userInfo.length() > 0) {
            UserInfo user = JSON.parseObject(userInfo, UserInfo.class);
            return user;
        }
        return null;
    }

    public void saveUserInfo(UserInfo userInfo) {
        String userStr = JSON.toJSONString(userInfo);
        SPUtils.getInstance().put(KEY_USER_INFO, userStr, true);
    }

    public String getSourceid() {
        return SPUtils.getInstance().getString(KEY_SOURCEID);
    }

    public void saveToken(String token) {
        TokenStore.set(token);
    }

    public void setNeedSelectSymptom(boolean needSelect) {
        SPUtils.getInstance().put(LoginHelper.KEY_BUNDLE_NEED_SELECT_SYMPTOM, needSelect);
    }

    public boolean isNeedSelectSymptom() {
        // Read-and-clear: the first call returns the stored value, and later calls return false
        // until `setNeedSelectSymptom(true)` runs again.
        boolean isNeedSelect = SPUtils.getInstance().getBoolean(KEY_BUNDLE_NEED_SELECT_SYMPTOM, false);
        setNeedSelectSymptom(false);
        return isNeedSelect;
    }

    public void saveIsLogin(boolean isLogin) {
        SPUtils.getInstance().put(KEY_IS_LOGIN, isLogin, true);
    }

    public void saveIsVisiter(boolean isVisiter) {
        SPUtils.getInstance().put(KEY_IS_VISISTER, isVisiter, true);
    }

    public void saveIsDoctor(boolean isDoctor) {
        SPUtils.getInstance().put(KEY_IS_DOCTOR, isDoctor, true);
    }

    public void saveSourceid(String sourceid) {
        SPUtils.getInstance().put(KEY_SOURCEID, sourceid, true);
    }

    public static String KEY_SELECTED_SYMPTOM = "";
    /**
     * These strings are the storage keys, so changing one orphans values already saved under the
     * old key on installed devices.
     */
    private static String KEY_USER_BEAN = "key.login.member.info.bean", // 保存用户的所有信息
            KEY_USER_PHONE = "key.login.member.phone",// 用户手机号
            /*是否登录*/
            KEY_IS_LOGIN = "key.login.is.login",
            /*是否游客*/
            KEY_IS_VISISTER = "key.login.is.visister",
            /*是否医生*/
            KEY_IS_DOCTOR = "key.login.is.doctor",
            /*用户信息*/
            KEY_USER_INFO = "key.login.member.info",
            /*推广id*/
            KEY_SOURCEID = "key.sourceid",
            /*用户id*/
            KEY_USER_ID = "key.login.member.id",
            /*token*/
            KEY_TOKEN = "key.token",
            /*是否需要选择症状*/
            KEY_BUNDLE_NEED_SELECT_SYMPTOM = "key.bundle.need.select.symptom";

}
