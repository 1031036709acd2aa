package com.ralterix.sdos.bean;

/**
 * My customer service. admin holds the JSON text of an AdminInfo.
 */
public class MyServiceInfo {

    private String admin;

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }
}
