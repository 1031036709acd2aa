/*
 * Plain holder for one advertisement record: five strings for its file, link, title, display type
 * and mobile content, each with a getter and setter that store and return the value unchanged.
 */
package com.ralterix.sdos.bean;

public class Advert {

    private String advertFile;
    /**
     * Stored as given, so code that opens the link has to handle null or empty values.
     */
    private String advertHref;
    private String advertTitle;
    /**
     * A string rather than a number or enum, so any value the source sends is kept.
     */
    private String displayType;
    private String mobileContent;

    public String getAdvertFile() {
        return advertFile;
    }

    public void setAdvertFile(String advertFile) {
        this.advertFile = advertFile;
    }

    public String getAdvertHref() {
        return advertHref;
    }

    public void setAdvertHref(String advertHref) {
        this.advertHref = advertHref;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getMobileContent() {
        return mobileContent;
    }

    public void setMobileContent(String mobileContent) {
        this.mobileContent = mobileContent;
    }
}
