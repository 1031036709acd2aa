/*
 * Holds a page's type, id and url, plus two content strings, mobileContent and pageContent, with
 * plain accessors.
 */
package com.ralterix.sdos.bean;

public class PageContentInfo {

    /**
     * pageType is a String; the class defines no fixed set of types and does not use it to choose
     * between pageUrl and the content fields.
     */
    private String pageType;
    private String pageId;
    private String pageUrl;
    /**
     * mobileContent and pageContent are stored side by side; nothing keeps them in step or prefers
     * one over the other.
     */
    private String mobileContent;
    private String pageContent;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getMobileContent() {
        return mobileContent;
    }

    public void setMobileContent(String mobileContent) {
        this.mobileContent = mobileContent;
    }

    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }
}
