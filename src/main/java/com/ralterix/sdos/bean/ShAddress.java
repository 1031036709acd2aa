/*
 * Holds one address as a Long addrId, text for name, mobile, area, detailAddr and zipCode, and an
 * int isDefault. It implements Serializable so instances can go through Java serialization.
 */
package com.ralterix.sdos.bean;

import java.io.Serializable;

public class ShAddress implements Serializable {

    /**
     * addrId is a boxed Long, so it may be null, and unboxing it then throws NullPointerException.
     */
    private Long addrId;
    private String name;
    private String mobile;
    private String area;
    private String detailAddr;
    /**
     * zipCode is a String, so leading zeros survive.
     */
    private String zipCode;
    /**
     * isDefault is an int, not a boolean, so the setter accepts any value; nothing limits it to 0
     * and 1 or keeps only one address marked as default.
     */
    private int isDefault;

    public Long getAddrId() {
        return addrId;
    }

    public void setAddrId(Long addrId) {
        this.addrId = addrId;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
