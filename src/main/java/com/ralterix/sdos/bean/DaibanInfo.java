/*
 * Holds five pending-item counts, for unfinished user info, unpaid orders, unfinished tinnitus
 * entries, music not yet downloaded and surveys, as strings with plain getters and setters.
 */
package com.ralterix.sdos.bean;

public class DaibanInfo {

    /**
     * Counts are strings, so callers must parse them before any arithmetic, and null means the
     * value was never set.
     */
    private String userInfoUnfinishedCount;
    private String orderForUnpayCount;
    private String tinnitusForUnfinishedCount;
    private String myMusicForUnDownloadCount;
    /**
     * Each count stands alone; no total is kept here.
     */
    private String mySurveyForUnCount;

    public String getUserInfoUnfinishedCount() {
        return userInfoUnfinishedCount;
    }

    public void setUserInfoUnfinishedCount(String userInfoUnfinishedCount) {
        this.userInfoUnfinishedCount = userInfoUnfinishedCount;
    }

    public String getOrderForUnpayCount() {
        return orderForUnpayCount;
    }

    public void setOrderForUnpayCount(String orderForUnpayCount) {
        this.orderForUnpayCount = orderForUnpayCount;
    }

    public String getTinnitusForUnfinishedCount() {
        return tinnitusForUnfinishedCount;
    }

    public void setTinnitusForUnfinishedCount(String tinnitusForUnfinishedCount) {
        this.tinnitusForUnfinishedCount = tinnitusForUnfinishedCount;
    }

    public String getMyMusicForUnDownloadCount() {
        return myMusicForUnDownloadCount;
    }

    public void setMyMusicForUnDownloadCount(String myMusicForUnDownloadCount) {
        this.myMusicForUnDownloadCount = myMusicForUnDownloadCount;
    }

    public String getMySurveyForUnCount() {
        return mySurveyForUnCount;
    }

    public void setMySurveyForUnCount(String mySurveyForUnCount) {
        this.mySurveyForUnCount = mySurveyForUnCount;
    }
}
