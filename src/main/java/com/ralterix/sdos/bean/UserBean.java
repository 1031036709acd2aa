/*
 * Plain record of one user. Each field is kept as text and passed in and out unchanged by its
 * getter and setter, with no parsing or checks.
 */
package com.ralterix.sdos.bean;

/**
 * The user record. Dates are epoch milliseconds as text; overdue "1" means a member.
 */
public class UserBean {

    private String id;
    private String name;
    private String mobile;
    private String sex;
    /**
     * Text as given; nothing here checks or converts its format.
     */
    private String birth;
    private String createDate;
    /**
     * Compare dates as parsed longs, not as text: "999" sorts after "1000" as text, yet as numbers
     * it is smaller.
     */
    private String effDate;
    /**
     * Compared as text, so any value other than "1", null included, does not count as a member.
     */
    private String overdue;
    private String musicLove;
    /**
     * Stored as text even though it names an id; nothing here checks it.
     */
    private String sourceId;
    /**
     * The trailing underscore is part of the field and of both accessor names, getNTinnitusAge_
     * and setNTinnitusAge_.
     */
    private String nTinnitusAge_;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getMusicLove() {
        return musicLove;
    }

    public void setMusicLove(String musicLove) {
        this.musicLove = musicLove;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getNTinnitusAge_() {
        return nTinnitusAge_;
    }

    public void setNTinnitusAge_(String nTinnitusAge_) {
        this.nTinnitusAge_ = nTinnitusAge_;
    }
}
