/*
 * Holds the app's fixed settings: server endpoint URLs, default image size, request codes, cache
 * directories and a few shared string keys. Most endpoint URLs are built from
 * AppApplication.getBaseApi() plus a path when Const is first used, so they stay the same for the
 * rest of the process. Static fields are initialized in text order, so CACHE and the static block
 * both call ContextUtils.getContext() while the class loads. A context must therefore be available
 * before any code reads a field of Const that is not a compile-time constant. Fields that hold
 * only literals are compile-time constants, and the compiler copies them into the code that uses
 * them.
 */
package com.ralterix.sdos.common;

import android.content.Context;
import android.os.Environment;

import com.ralterix.sdos.application.AppApplication;

import java.io.File;

/**
 * 常量信息
 */
public class Const {

    // 服务器地址
    public final static String SERVER = AppApplication.getBaseApi();
    /**
     * Every /portal, /user and /doctor endpoint below is this prefix plus a path, so if
     * getBaseApi() returns B, GET_TOKEN becomes B + "/mobile/portal/token.shtml".
     */
    public final static String SERVERIP = AppApplication.getBaseApi() + "/mobile";
    /**
     * Unlike its neighbours this is a literal, so it does not follow getBaseApi(), and as a
     * compile-time constant it is copied into the code that uses it.
     */
    public final static String SERVERIPS = "https://www.company.example/mobile";
    /**
     * Ends with a slash, so a name appended to it lands under /static/file/ on the same host as
     * SERVERIP.
     */
    public final static String SERVER_RES = AppApplication.getBaseApi() + "/static/file/";
    /**
     * Ends with "?", so whatever is appended to it becomes the query string.
     */
    public final static String SERVER_KANGFU_STATUS = "https://203.0.113.10/V2XGB/1.html?";//在线康复
    /**
     * Uses the standard Android asset URL scheme, so a file name appended to it addresses a file
     * bundled in the APK's assets rather than one on a server.
     */
    public final static String SERVER_KANGFU_Local = "file:///android_asset/";//在线康复
    // 默认图片宽高
    public final static int defaultWidth = 480;
    /**
     * Together with defaultWidth this gives a default size of 480 by 800.
     */
    public final static int defaultHeight = 800;

    // 腾讯开放平台id
    public final static String TENCENTAPPID = "YOUR_TENCENT_APP_ID";

    // 拍照和浏览手机本地相册的请求码
    public final static int ALBUM = 0x110;
    /**
     * Must differ from ALBUM so that an activity result can be matched to the request that started
     * it, and PHOTOTYPE keeps its leading dot.
     */
    public final static int TAKEPH = 0x111;
    public final static String PHOTOTYPE = ".jpg";

    // 屏蔽多媒体库,在手机管家和各多媒体应用中不显示
    public final static String HIDDENCACHE = ".nomedia";

    // 获取 webservice 地址
    public final static String GET_TOKEN = SERVERIP + "/portal/token.shtml";
    public final static String GET_TOKEN_INFO = SERVERIP + "/portal/tokeninfo.shtml";
    public final static String GET_AD_LIST = SERVERIP + "/portal/advertList.shtml";
    /**
     * The *_RES fields are built on SERVER_RES rather than SERVERIP, so they sit under
     * /static/file/ instead of /mobile.
     */
    public final static String GET_AD_LIST_RES = SERVER_RES + "/轮播广告文件主键.shtml";
    public final static String GET_AD_INFO = SERVERIP + "/portal/advertInfo.shtml";
    public final static String GET_MEMBER_INFO = SERVERIP + "/portal/orderedList.shtml";
    public final static String GET_DICT_LIST = SERVERIP + "/portal/dictList.shtml";

    public final static String GET_AUDITION_MUSIC_LIST = SERVERIP + "/portal/getAuditionMusicList.shtml";
    public final static String CHECK_AUDITION_MUSIC = SERVERIP + "/user/checkAuditionMusic.shtml";
    public final static String CHECK_AUDITION_MUSIC_RES = SERVER_RES + "/在线试听音乐文件.shtml";

    public final static String GET_MODULAR_LIST = SERVERIP + "/portal/getModularList.shtml";
    public final static String GET_PAGE = SERVERIP + "/portal/getPage.shtml";
    public final static String GET_SITE = SERVERIP + "/portal/getSite.shtml";
    public final static String GET_SITE_RES = SERVER_RES + "/启动页图片主键.shtml";

    /**
     * The three login variants and the binding call share the /portal/ prefix and differ only in
     * the final path segment.
     */
    public final static String LOGIN_FOR_PASSWORD = SERVERIP + "/portal/loginForPass.shtml";
    public final static String LOGIN_FOR_CAPTCHA = SERVERIP + "/portal/loginForCaptcha.shtml";
    public final static String LOGIN_FOR_QUICK = SERVERIP + "/portal/loginForQuick.shtml";
    public final static String BIND_FOR_MOBILE = SERVERIP + "/portal/bindingForMobile.shtml";

    public final static String LOGOUT = SERVERIP + "/portal/logout.shtml";
    public final static String REGISTER = SERVERIP + "/portal/register.shtml";
    public final static String SEND_MOBILE_CAPTCHA = SERVERIP + "/portal/toSendMobileCaptcha.shtml";
    /**
     * Two separate captcha endpoints with different paths, so choosing one does not switch the
     * other.
     */
    public final static String SEND_MOBILE_CAPTCHA_NEW = SERVERIP + "/portal/toSendMobileCaptchaNew.shtml";


    public final static String ONLINE_BUY = SERVERIP + "/portal/onlineBuy.shtml";
    public final static String PRODUCT_INFO = SERVERIP + "/portal/productInfo.shtml";
    public final static String GET_USERABLE_COUPONLIST_FOR_PRODUCT = SERVERIP + "/portal/getUserableCouponListForProduct.shtml";
    public final static String GET_COUPONLIST_FOR_PRODUCT = SERVERIP + "/portal/getCouponListForProduct.shtml";
    public final static String GET_MEMBER_FOR_PRODUCT = SERVERIP + "/portal/getMemberForProduct.shtml";


    /**
     * From here the paths move from /portal/ to /user/, while the host and the .shtml suffix stay
     * the same.
     */
    public final static String GET_COUPON_LIST = SERVERIP + "/user/getCouponList.shtml";
    public final static String USE_MY_COUPON_LIST = SERVERIP + "/user/useMyCouponList.shtml";
    public final static String GET_COUPON = SERVERIP + "/user/getCoupon.shtml";
    public final static String ADD_ORDER_FOR = SERVERIP + "/user/addOrderFor.shtml";
    public final static String UNION_PAY = SERVERIP + "/user/unionpay.shtml";
    public final static String CONFIRM_PRODUCT = SERVERIP + "/user/confirmProduct.shtml";
    public final static String UNFINISH_ORDER_LIST = SERVERIP + "/user/unFinishOrderList.shtml";
    public final static String CHECK_FOR_TINNITUS = SERVERIP + "/user/checkForTinnitus.shtml";
    public final static String COPY_TINNITUS = SERVERIP + "/user/copyTinnitus.shtml";
    public final static String GET_USERINFO_FOR_TINNITUS = SERVERIP + "/user/getUserInfoForTinnitus.shtml";
    public final static String FORM = SERVERIP + "/user/form.shtml";
    public final static String GET_TINNITUS_LIST = SERVERIP + "/user/getTinnitusList.shtml";
    public final static String ADD_TINNITUS_MATCH_LIST = SERVERIP + "/user/addTinnitusMatchingList.shtml";
    public final static String GET_TINNITUS_MATCH_LIST_FOR_TINNITUS = SERVERIP + "/user/getTinnitusMatchingListForTinnitus.shtml";
    public final static String DELETE_TINNITUS_MATCH = SERVERIP + "/user/deleteTinnitusMatching.shtml";
    public final static String ADD_TINNITUS_TEST_FOR_UPLOAD = SERVERIP + "/user/addTinnitusTestForUpload.shtml";
    public final static String DELETE_TINNITUS_TEST = SERVERIP + "/user/deleteTinnitusTest.shtml";

    public final static String ADD_TINNITUS_TEST_FOR_INPUT = SERVERIP + "/user/addTinnitusTestForInput.shtml";
    public final static String GET_TINNITUS_TEST_FOR_TINNITUS = SERVERIP + "/user/getTinnitusTestForTinnitus.shtml";
    public final static String GET_TINNITUS_ASSESSLIST_FOR_TINNITUS = SERVERIP + "/user/getTinnitusAssessListForTinnitus.shtml";
    public final static String GET_TINNITUS_ASSESS_FORM = SERVERIP + "/user/getTinnitusAssessForm.shtml";
    public final static String GET_ANSWER_LIST = SERVERIP + "/user/getAnswerList.shtml";
    public final static String SAVE_TINNITUS_ASSESS_ANSWER_LIST = SERVERIP + "/user/saveTinnitusAssessAnswerList.shtml";
    public final static String CHECK_TINNITUS_ASSESS_FOR_LAST_UNFINISH = SERVERIP + "/user/checkTinnitusAssessForLastUnFinish.shtml";
    public final static String GET_TINNITUS_FOR_STATUS = SERVERIP + "/user/getTinnitusForStatus.shtml";
    public final static String SAVE_RECEIPT_ADDR = SERVERIP + "/user/saveReceiptAddr.shtml";
    public final static String UPDATE_RECEIPT_ADDR = SERVERIP + "/user/updateReceiptAddr.shtml";
    public final static String DELETE_RECEIPT_ADDR = SERVERIP + "/user/deleteReceiptAddr.shtml";
    public final static String GET_RECEIPT_ADDR_LIST = SERVERIP + "/user/getReceiptAddrList.shtml";
    public final static String GET_RECEIPT_ADDR = SERVERIP + "/user/getReceiptAddr.shtml";
    public final static String SET_DEFAULT_RECEIPT_ADDR = SERVERIP + "/user/setDefaultReceiptAddr.shtml";
    public final static String GET_MY_CUST_SERVICE = SERVERIP + "/user/getMyCustService.shtml";
    public final static String GET_MY_CUST_SERVICE_RES = SERVER_RES + "/专属客服微信二维码.shtml";

    public final static String GET_USE_MY_COUPON_LIST = SERVERIP + "/user/getUseMyCouponList.shtml";
    public final static String GET_DISABLE_MY_COUPON_LIST = SERVERIP + "/user/getDisableMyCouponList.shtml";
    public final static String GET_EXPIRE_MY_COUPON_LIST = SERVERIP + "/user/getExpireMyCouponList.shtml";
    public final static String GET_NO_COUPON_LIST = SERVERIP + "/user/getNoCouponList.shtml";

    public final static String SAVE_MY_COUPON = SERVERIP + "/user/saveMyCoupon.shtml";
    public final static String GET_MY_ORDER_LIST = SERVERIP + "/user/getMyOrderList.shtml";
    public final static String GET_ORDER_INFO = SERVERIP + "/user/getOrderInfo.shtml";
    public final static String DELETE_MY_ORDER = SERVERIP + "/user/delMyOrder.shtml";

    public final static String GET_MY_MUSIC_LIST = SERVERIP + "/user/getMyMusicList.shtml";

    public final static String GET_MUSIC_LIST = SERVERIP + "/user/getMusicList.shtml";
    /**
     * Holds the same string as GET_ALL_MUSIC_FOR_MY_RES further down, so changing one does not
     * change the other.
     */
    public final static String GET_MUSIC_LIST_RES = SERVER_RES + "/音乐文件主键.shtml";

    public final static String GET_MUSIC_TIME_LIST = SERVERIP + "/user/getMusicTimeList.shtml";
    public final static String GET_ORDER_LIST_FOR_STYLE = SERVERIP + "/user/getOrderListForStyle.shtml";
    public final static String GET_ORDER_LIST_FOR_MY_TRACKING = SERVERIP + "/user/getOrderListForMyTracking.shtml";
    public final static String GET_ORDER_LIST_FOR_MY_REPORT = SERVERIP + "/user/getOrderListForMyReport.shtml";
    public final static String IS_MEMBER_SERVICE = SERVERIP + "/user/isMemberService.shtml";

    public final static String GET_MY_SURVEY_LIST_FOR_UNFINISHED = SERVERIP + "/user/getMySurveyListForUnfinished.shtml";
    public final static String SAVE_MY_SURVEY_ANSWER_LIST = SERVERIP + "/user/saveMySurveyAnswerList.shtml";
    public final static String GET_SURVEY_LIST_FOR_GRAPH = SERVERIP + "/user/getSurveyListForGraph.shtml";
    public final static String GET_MY_SURVEY_LIST_FOR_HISTORY = SERVERIP + "/user/getMySurveyListForHistory.shtml";
    public final static String GET_TINNITUS_MATCH_LIST = SERVERIP + "/user/getTinnitusMatchingList.shtml";
    public final static String GET_TINNITUS_TEST = SERVERIP + "/user/getTinnitusTest.shtml";
    public final static String GET_TINNITUS_ASSESS_LIST = SERVERIP + "/user/getTinnitusAssessList.shtml";
    public final static String CHECK_FOR_REPORT = SERVERIP + "/user/checkForReport.shtml";


    public final static String GET_DOCTOR_LIST = SERVERIP + "/user/getDoctorList.shtml";
    public final static String GET_DOCTOR_INFO = SERVERIP + "/user/getDoctorInfo.shtml";
    public final static String GET_FREE_CONSULTING_COUNT = SERVERIP + "/user/getFreeConsultingCount.shtml";
    public final static String SAVE_DOCTOR_CONSULTING = SERVERIP + "/user/saveDoctorConsulting.shtml";
    public final static String GET_MY_CONSULTING_LIST = SERVERIP + "/user/getMyConsultingList.shtml";
    public final static String DELETE_MY_CONSULTING_LIST = SERVERIP + "/user/delMyConsulting.shtml";
    /**
     * The trailing underscore is part of the field name, and the path it builds is
     * /user/getConsultingList.shtml.
     */
    public final static String GET_CONSULTING_LIST_ = SERVERIP + "/user/getConsultingList.shtml";

    public final static String REMIND_MEMBER = SERVERIP + "/user/remindMember.shtml";
    public final static String REMIND_SMS = SERVERIP + "/user/remindSms.shtml";
    public final static String GET_ORDER_LIST_FOR_UNPAY = SERVERIP + "/user/getOrderListForUnpay.shtml";
    public final static String GET_TINNITUS_FOR_UNFINISHED = SERVERIP + "/user/getTinnitusForUnfinished.shtml";
    public final static String GET_TINNITUS_ASSESS_LIST_FOR_UNFINISHED = SERVERIP + "/user/getTinnitusAssessListForUnfinished.shtml";
    public final static String GET_MY_MUSIC_LIST_FOR_UNDOWNLOAD = SERVERIP + "/user/getMyMusicListForUnDownload.shtml";


    public final static String GET_MY_SURVEY_LIST_FOR_UN = SERVERIP + "/user/getMySurveyListForUn.shtml";
    public final static String GET_MY_TAKEN_NUM = SERVERIP + "/user/getMyTakenNum.shtml";
    public final static String GET_MY_TAKEN_COUNT = SERVERIP + "/user/getMyTakenCount.shtml";

    public final static String GET_ARTICLE_LIST = SERVERIP + "/user/getArticleList.shtml";
    public final static String GET_ARTICLE_INFO = SERVERIP + "/user/getArticleInfo.shtml";

    public final static String UPDATE_MOBILE = SERVERIP + "/user/updateMobile.shtml";
    public final static String UPDATE_PASSWORD = SERVERIP + "/user/updatePassword.shtml";
    public final static String GET_USER_INFO = SERVERIP + "/user/getUserInfo.shtml";
    public final static String UPDATE_USER_INFO = SERVERIP + "/user/updateUserInfo.shtml";
    public final static String IS_USER_INFO_UNFINISHED = SERVERIP + "/user/isUserInfoUnfinished.shtml";

    public final static String SET_MUSIC_TIME = SERVERIP + "/user/setMusicTime.shtml";
    public final static String GET_MUSIC_TIME_LIST_FOR_NOW = SERVERIP + "/user/getMusicTimeListForNow.shtml";
    public final static String GET_ALL_MUSIC_FOR_MY = SERVERIP + "/user/getAllMusicForMy.shtml";
    public final static String GET_ALL_MUSIC_FOR_MY_RES = SERVER_RES + "/音乐文件主键.shtml";


    /**
     * Endpoints from here to UPDATE_PASSWPRD use the /doctor/ path segment.
     */
    public final static String GET_CONSULTING_LIST_FOR_NOREPLY = SERVERIP + "/doctor/getConsultingListForNoReply.shtml";
    public final static String GET_CONSULTING_LIST_FOR_NOREPLY_COUNT = SERVERIP + "/doctor/getConsultingListForNoReplyCount.shtml";
    public final static String UPDATE_CONSULTING_FOR_NOREPLY = SERVERIP + "/doctor/updateConsultingForReply.shtml";
    public final static String GET_CONSULTING_LIST_FOR_REPLY = SERVERIP + "/doctor/getConsultingListForReply.shtml";

    public final static String GET_MY_QRCODE_FOR_DOCTOR = SERVERIP + "/doctor/getMyQrcodeForDoctor.shtml";
    public final static String GET_MY_QRCODE_FOR_DOCTOR_RES = SERVER_RES + "/二维码图片主键.shtml";

    public final static String GET_TRAINING_recommendUser = SERVERIP + "/doctor/recommendUser.shtml";
    /**
     * Each count variant adds a /count segment under its list path instead of using a separate
     * file name.
     */
    public final static String GET_TRAINING_recommendUser_count = SERVERIP + "/doctor/recommendUser/count.shtml";
    public final static String GET_TRAINING_solutionOrder = SERVERIP + "/doctor/solutionOrder.shtml";
    public final static String GET_TRAINING_solutionOrder_count = SERVERIP + "/doctor/solutionOrder/count.shtml";

    /**
     * Built from SERVER with "/mobile" written out, which produces the same prefix that SERVERIP
     * holds.
     */
    public final static String SWITCH_MODULE = SERVER + "/mobile/portal/app-section.shtml";

    /**
     * Targets /doctor/updatePassword, which is separate from UPDATE_PASSWORD and its
     * /user/updatePassword path.
     */
    public final static String UPDATE_PASSWPRD = SERVERIP + "/doctor/updatePassword.shtml";

    // 医生端分割线
    // -----------------------------------------------------------------------------------
    public final static String CACHE = cacheRoot() + File.separator + "sdosEmCaches/";

    /**
     * Returns the app-specific external files directory, or the internal files directory when
     * getExternalFilesDir(null) returns null, which can happen when shared storage is unavailable.
     * CACHE calls this during class initialization, so sdosEmCaches/ goes under whichever root was
     * available at that moment, for example root + "/" + "sdosEmCaches/".
     */
    private static String cacheRoot() {
        Context context = ContextUtils.getContext();
        File file = context.getExternalFilesDir(null);
        return (file != null ? file : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * A blank final that the static block below assigns exactly once, and Java will not compile
     * the class if any path through that block leaves it unset.
     */
    public final static String MUSICCACHE;

    /**
     * Holds the same value as SERVER, and the /v2 endpoints below add their paths straight onto
     * it, with no /mobile segment and no .shtml suffix.
     */
    public final static String SERVERIPV2 = AppApplication.getBaseApi();
    public final static String CANCELUSER = SERVERIPV2 + "/v2/user/cancelUser";
    public final static String CANCELUSERAUTHCODE = SERVERIPV2 + "/v2/smsAuthCode/cancelUser";

    public final static String GET_SCICOLS = SERVERIPV2 + "/v2/sciCols";
    public final static String GET_DIZZMEMBER = SERVERIPV2 + "/v2/user/dizzMember";
    /**
     * Ends with a slash, so a further path segment can be appended after sciCol/.
     */
    public final static String GET_SCICOLVIIDEOS = SERVERIPV2 + "/v2/sciCol/";


    static {
        // Runs after every field declared above it, so SERVER and CACHE already hold their values
        // here. If getContext() returned null, the calls below would throw and class
        // initialization of Const would fail.
        Context context = ContextUtils.getContext();
        String musiccache = "";

        // External storage is tried only when it is mounted, and even then
        // getExternalFilesDir(null) may return null. Both else branches therefore fall back to the
        // internal files directory, so the result is always root + "/sdosEmMusic/" under one of
        // the two roots.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                musiccache = file.getAbsolutePath() + "/sdosEmMusic/";
            } else {
                musiccache = context.getFilesDir().getAbsolutePath() + "/sdosEmMusic/";
            }
        } else {
            musiccache = context.getFilesDir().getAbsolutePath() + "/sdosEmMusic/";
        }
        // The local variable lets each branch set a value before the single write to the blank
        // final field.
        MUSICCACHE = musiccache;
    }

    // ','分割符
    public static final String DOUHAO = ",";

    //各种临时变量
    //音乐选择
    public static final String MUSIC = "music";
    public static final String MUSICEMY = "musicemy";
    public static final String MUSICTIME = "musictime";
    /**
     * The four key strings are distinct literals, so an entry stored under one of them cannot be
     * read back through another.
     */
    public static final String MUSICPLAY = "musicplay";
}
