/*
 * Carries three boolean flags and two strings of JSON text. The class only stores values: it does
 * no parsing, no validation and no cross-checking between the flags and the strings.
 */
package com.ralterix.sdos.bean;

/**
 * An unfinished diagnosis. order and mySurveyList hold the JSON text of a DdInfo and of a MySurvey list.
 */
public class EmzdInfo {

    /**
     * Primitive booleans default to false, so a flag that is never set reads as false rather than
     * as unknown.
     */
    private boolean userFlag;
    private boolean tinnitusMatchingFlag;
    private boolean tinnitusTestFlag;
    /**
     * order is stored as raw text, so reading it as an object takes a separate parse step; a null
     * or malformed string passes through unchanged.
     */
    private String order;
    private String mySurveyList;

    public boolean isUserFlag() {
        return userFlag;
    }

    public void setUserFlag(boolean userFlag) {
        this.userFlag = userFlag;
    }

    public boolean isTinnitusMatchingFlag() {
        return tinnitusMatchingFlag;
    }

    public void setTinnitusMatchingFlag(boolean tinnitusMatchingFlag) {
        this.tinnitusMatchingFlag = tinnitusMatchingFlag;
    }

    public boolean isTinnitusTestFlag() {
        return tinnitusTestFlag;
    }

    public void setTinnitusTestFlag(boolean tinnitusTestFlag) {
        this.tinnitusTestFlag = tinnitusTestFlag;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getMySurveyList() {
        return mySurveyList;
    }

    public void setMySurveyList(String mySurveyList) {
        this.mySurveyList = mySurveyList;
    }
}
