/*
 * Data holder for one questionnaire: an id, a title, a description text, a file reference and its
 * list of Question entries. Each field is read and written through plain getters and setters, with
 * no checks.
 */
package com.ralterix.sdos.bean;

import java.util.List;

public class Survey {

    private String id;
    private String title;
    private String desc;
    private String file;
    /**
     * Stays null until setQuestionList is called; the getter returns this same list object, so
     * callers share it.
     */
    private List<Question> questionList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }
}
