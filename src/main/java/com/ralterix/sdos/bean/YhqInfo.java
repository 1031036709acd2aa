/*
 * Coupon entry with id, name, price and isOverlay, each kept as text. Useyhq carries one of these
 * as JSON text.
 */
package com.ralterix.sdos.bean;

public class YhqInfo {

    private String id;
    private String name;
    private String price;
    /**
     * A text flag, not a boolean; nothing here limits which values it may take.
     */
    private String isOverlay;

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

    public String getIsOverlay() {
        return isOverlay;
    }

    public void setIsOverlay(String isOverlay) {
        this.isOverlay = isOverlay;
    }
}
