/*
 * Holds a Long id, a status, a score, a content and a pushTimes text, plus a linked Survey object,
 * with plain accessors.
 */
package com.ralterix.sdos.bean;

public class MySurvey {

    /**
     * id is a boxed Long, so it can be null, and unboxing an unset id throws NullPointerException.
     */
    private Long id;
    private String status;
    /**
     * score is text, not a number, so sums or comparisons need parsing first.
     */
    private String score;
    private String content;
    private String pushTimes;
    private Survey survey;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushTimes() {
        return pushTimes;
    }

    public void setPushTimes(String pushTimes) {
        this.pushTimes = pushTimes;
    }

    /**
     * Returns the Survey reference itself; it is null until set.
     */
    public Survey getSurvey() {
        return survey;
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }
}
