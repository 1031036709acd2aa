/*
 * Pairs a Survey with a score; the score is kept as text, not as a number, and both start null
 * until set.
 */
package com.ralterix.sdos.bean;

public class TjWjInfo {

    private Survey survey;
    private String score;

    public Survey getSurvey() {
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
