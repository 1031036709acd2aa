/*
 * Serializable holder for an article's title, creation time and mobile content, so an instance can
 * be written whole through Java serialization.
 */
package com.ralterix.sdos.bean;

import java.io.Serializable;

public class Article implements Serializable {

    private String articleTitle;
    /**
     * A boxed Long, so a missing date stays null rather than 0; its unit is not fixed here.
     */
    private Long createDate;
    private String mobileContent;

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getMobileContent() {
        return mobileContent;
    }

    public void setMobileContent(String mobileContent) {
        this.mobileContent = mobileContent;
    }
}
