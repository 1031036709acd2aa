/*
 * Six string fields with plain getter and setter pairs, and those pairs are what a JSON library
 * reads and writes.
 */
package com.ralterix.sdos.bean;

/**
 * A tinnitus matching entry; also sent back to the server as JSON.
 */
public class EmcsInfo {

    /**
     * Sent back together with the other fields, so it should keep the value it was read with.
     */
    private String id;
    private String ear;
    private String tinnType;
    /**
     * toneFreq is text, so a frequency must be parsed before it is used.
     */
    private String toneFreq;
    /**
     * A string flag rather than a boolean, so it keeps whatever value the source sends.
     */
    private String isMatching;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEar() {
        return ear;
    }

    public void setEar(String ear) {
        this.ear = ear;
    }

    public String getTinnType() {
        return tinnType;
    }

    public void setTinnType(String tinnType) {
        this.tinnType = tinnType;
    }

    public String getToneFreq() {
        return toneFreq;
    }

    public void setToneFreq(String toneFreq) {
        this.toneFreq = toneFreq;
    }

    public String getIsMatching() {
        return isMatching;
    }

    public void setIsMatching(String isMatching) {
        this.isMatching = isMatching;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
