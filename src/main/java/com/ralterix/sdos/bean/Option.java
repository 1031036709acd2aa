/*
 * Holds one option's Long id and its text.
 */
package com.ralterix.sdos.bean;

public class Option {

    /**
     * id is a boxed Long and may be null; unboxing it while unset throws NullPointerException.
     */
    private Long id;
    private String text;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
