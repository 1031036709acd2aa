/*
 * Holds a title, a description and an icon as strings with plain accessors.
 */
package com.ralterix.sdos.bean;

public class MemberInfo {

    private String title;
    private String description;
    /**
     * icon is text, not an image; the class neither loads nor checks it.
     */
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
