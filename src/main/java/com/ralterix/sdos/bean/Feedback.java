package com.ralterix.sdos.bean;

/**
 * The overall feedback on one round of pushed questionnaires.
 */
public class Feedback {

    private String contentForUser;

    public String getContentForUser() {
        return contentForUser;
    }

    public void setContentForUser(String contentForUser) {
        this.contentForUser = contentForUser;
    }
}
