/*
 * Pairs an id with a qrCode value, both plain strings with no checks.
 */
package com.ralterix.sdos.bean;

public class EwmInfo {

    private String id;
    /**
     * qrCode is held as text; the class neither renders nor validates it.
     */
    private String qrCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
