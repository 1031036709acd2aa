/*
 * Coupon record whose fields, price and effDate included, are all kept as text and stored
 * unchanged by their setters.
 */
package com.ralterix.sdos.bean;

/**
 * A coupon. product holds the JSON text of a ProductInfo.
 */
public class YhjDetail {

    private String id;
    private String appointId;
    private String name;
    /**
     * Text, not a number; it must be converted, for example with BigDecimal, before any
     * arithmetic.
     */
    private String price;
    private String effDate;
    /**
     * Raw JSON text: a reader must parse it into a ProductInfo. Null or malformed text is not
     * caught here.
     */
    private String product;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppointId() {
        return appointId;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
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

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
