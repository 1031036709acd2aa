/*
 * Serializable record of one listed item: an int fileid plus the title, thum, byuser and toweburl
 * texts. It can be built empty and filled through setters, or filled at once by the five-argument
 * constructor, which stores its arguments in that order.
 */
package com.ralterix.sdos.bean;

import java.io.Serializable;

public class TinnitusArticeBean implements Serializable {

    private int fileid;
    private String title;
    private String thum;
    private String byuser;
    private String toweburl;

    /**
     * Leaves fileid at 0 and every text field null, for code that fills the bean through setters.
     */
    public TinnitusArticeBean() {
    }

    public TinnitusArticeBean(int fileid, String title, String thum, String byuser, String toweburl) {
        this.fileid = fileid;
        this.title = title;
        this.thum = thum;
        this.byuser = byuser;
        this.toweburl = toweburl;
    }

    public int getFileid() {
        return fileid;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThum() {
        return thum;
    }

    public void setThum(String thum) {
        this.thum = thum;
    }

    public String getByuser() {
        return byuser;
    }

    public void setByuser(String byuser) {
        this.byuser = byuser;
    }

    public String getToweburl() {
        return toweburl;
    }

    public void setToweburl(String toweburl) {
        this.toweburl = toweburl;
    }
}
