/*
 * Serializable record with an id, name, price, creation date, a nested ProductInfo, remarks,
 * status and type; every field except product is a string.
 */
package com.ralterix.sdos.bean;

import java.io.Serializable;

public class DdInfo implements Serializable {

    private String id;
    private String name;
    /**
     * The price is text, so no rounding or arithmetic happens here.
     */
    private String price;
    /**
     * Unlike Article's Long timestamp, this date is a string.
     */
    private String createDate;
    /**
     * Serialization writes this object too, so ProductInfo must itself be serializable for writing
     * to succeed while product is set.
     */
    private ProductInfo product;
    private String remarks;
    /**
     * status and type are free strings; nothing here limits their values.
     */
    private String status;
    private String type;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public ProductInfo getProduct() {
        return product;
    }

    public void setProduct(ProductInfo product) {
        this.product = product;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
