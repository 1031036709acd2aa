package com.ralterix.sdos.bean;

/**
 * A coupon usable on an order. coupon holds the JSON text of a YhqInfo.
 */
public class Useyhq {

    private String id;
    private String coupon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
