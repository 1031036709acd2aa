/*
 * Holds four strings for an admin contact record, name, wechat, qq and wxQrcode, each with a plain
 * getter and setter and null until set.
 */
package com.ralterix.sdos.bean;

public class AdminInfo {

    private String name;
    private String wechat;
    private String qq;
    /**
     * Kept as plain text; nothing here checks or decodes its format.
     */
    private String wxQrcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWxQrcode() {
        return wxQrcode;
    }

    public void setWxQrcode(String wxQrcode) {
        this.wxQrcode = wxQrcode;
    }
}
