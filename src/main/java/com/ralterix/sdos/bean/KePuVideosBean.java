/*
 * Holds a video's V_ID, VIDEO_NAME and VIDEO_URL as plain strings.
 */
package com.ralterix.sdos.bean;

public class KePuVideosBean {

    /**
     * The upper-case names appear in both the fields and the accessors, such as getV_ID and
     * getVIDEO_NAME, so property names seen by reflection keep that exact form.
     */
    private String V_ID;
    private String VIDEO_NAME;
    private String VIDEO_URL;

    public String getV_ID() {
        return V_ID;
    }

    public void setV_ID(String V_ID) {
        this.V_ID = V_ID;
    }

    public String getVIDEO_NAME() {
        return VIDEO_NAME;
    }

    public void setVIDEO_NAME(String VIDEO_NAME) {
        this.VIDEO_NAME = VIDEO_NAME;
    }

    public String getVIDEO_URL() {
        return VIDEO_URL;
    }

    public void setVIDEO_URL(String VIDEO_URL) {
        this.VIDEO_URL = VIDEO_URL;
    }
}
