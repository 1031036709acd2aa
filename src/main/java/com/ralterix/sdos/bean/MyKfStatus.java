/*
 * Groups a title and a scoreStyle text with a list of MySurvey entries; the class holds them
 * without linking or checking them.
 */
package com.ralterix.sdos.bean;

import java.util.List;

public class MyKfStatus {

    private String title;
    /**
     * scoreStyle is a String with no fixed set of values here.
     */
    private String scoreStyle;
    private List<MySurvey> mySurveyList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScoreStyle() {
        return scoreStyle;
    }

    public void setScoreStyle(String scoreStyle) {
        this.scoreStyle = scoreStyle;
    }

    /**
     * Returns the held list itself, not a copy; it is null until set.
     */
    public List<MySurvey> getMySurveyList() {
        return mySurveyList;
    }

    public void setMySurveyList(List<MySurvey> mySurveyList) {
        this.mySurveyList = mySurveyList;
    }
}
