/*
 * Groups a pushTimes text with a Feedback object and a list of MySurvey entries. The three are
 * stored independently, and the class does not check that each survey's own pushTimes equals this
 * one.
 */
package com.ralterix.sdos.bean;

import java.util.List;

public class KfhisInfo {

    private String pushTimes;
    private Feedback feedback;
    private List<MySurvey> mySurveyList;

    public String getPushTimes() {
        return pushTimes;
    }

    public void setPushTimes(String pushTimes) {
        this.pushTimes = pushTimes;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public List<MySurvey> getMySurveyList() {
        return mySurveyList;
    }

    public void setMySurveyList(List<MySurvey> mySurveyList) {
        this.mySurveyList = mySurveyList;
    }
}
