/*
 * Holds one question's Long id, its title and the list of Option entries it offers.
 */
package com.ralterix.sdos.bean;

import java.util.List;

public class Question {

    private Long id;
    private String title;
    /**
     * The option list is returned as held, not copied, and is null until set; its order is
     * whatever the setter received.
     */
    private List<Option> optionList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }
}
