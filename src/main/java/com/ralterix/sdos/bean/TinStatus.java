/*
 * Pairs a name with an int status; status reads 0 until set, and neither setter checks its input.
 */
package com.ralterix.sdos.bean;

public class TinStatus {

    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
