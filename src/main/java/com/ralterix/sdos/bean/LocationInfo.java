/*
 * Holds a single name string with a getter and setter and no checks.
 */
package com.ralterix.sdos.bean;

public class LocationInfo {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
