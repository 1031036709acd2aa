/*
 * Holds a package's id, order text, status, isDownLoad value and two date strings. It implements
 * Serializable so instances can go through Java serialization.
 */
package com.ralterix.sdos.bean;

import java.io.Serializable;

/**
 * A purchased music package. order holds the JSON text of a DdInfo.
 */
public class MicInfo implements Serializable {

    /**
     * Every field is a String, which is itself serializable, so serializing an instance needs no
     * extra handling.
     */
    private String id;
    private String order;
    /**
     * status and isDownLoad are Strings rather than an int and a boolean, and the class gives
     * their values no meaning.
     */
    private String status;
    private String isDownLoad;
    /**
     * failureDate and uploadDate are unparsed text; nothing checks their format or that one date
     * comes before the other.
     */
    private String failureDate;
    private String uploadDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(String isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public String getFailureDate() {
        return failureDate;
    }

    public void setFailureDate(String failureDate) {
        this.failureDate = failureDate;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }
}
