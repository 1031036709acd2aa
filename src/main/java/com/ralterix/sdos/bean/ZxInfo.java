/*
 * Serializable record of one consultation. It holds the question and its time, the answer and its
 * time, free and reply flags as text, the doctor and user as JSON text, and the linked DdInfo
 * order as an object.
 */
package com.ralterix.sdos.bean;

import java.io.Serializable;

/**
 * A consultation. doctor and user hold the JSON text of a DoctorInfo and a UserBean.
 */
public class ZxInfo implements Serializable {

    private String id;
    private String question;
    /**
     * Spelled quetsionTime in the field and in both accessors, so anything that maps it by name
     * must use that spelling.
     */
    private String quetsionTime;
    private String answer;
    private String answerTime;
    /**
     * isFree and isReply are text flags; nothing here limits their values.
     */
    private String isFree;
    private String isReply;
    private String doctor;
    private String user;
    /**
     * Held as an object, while doctor and user are JSON text. Since the class is Serializable,
     * serializing a ZxInfo with an order set needs DdInfo to be serializable as well.
     */
    private DdInfo order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuetsionTime() {
        return quetsionTime;
    }

    public void setQuetsionTime(String quetsionTime) {
        this.quetsionTime = quetsionTime;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public DdInfo getOrder() {
        return order;
    }

    public void setOrder(DdInfo order) {
        this.order = order;
    }
}
