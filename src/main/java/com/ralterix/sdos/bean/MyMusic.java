package com.ralterix.sdos.bean;

/**
 * The my-music record that a Music row carries; only its order is read.
 */
public class MyMusic {

    private DdInfo order;

    public DdInfo getOrder() {
        return order;
    }

    public void setOrder(DdInfo order) {
        this.order = order;
    }
}
