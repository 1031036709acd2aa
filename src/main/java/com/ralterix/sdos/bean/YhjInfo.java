package com.ralterix.sdos.bean;

/**
 * One of my coupons. coupon holds the JSON text of a YhjDetail.
 */
public class YhjInfo {

    private String coupon;
    private DdInfo order;
    private String useDate;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public DdInfo getOrder() {
        return order;
    }

    public void setOrder(DdInfo order) {
        this.order = order;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }
}
