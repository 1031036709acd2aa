/*
 * Holds musicFile, musicName, musicLength and musicType as strings and status as a boolean, each
 * with a plain getter and setter.
 */
package com.ralterix.sdos.bean;

public class MusicInfo {

    private String musicFile;
    private String musicName;
    /**
     * musicLength is text, not a number, so any arithmetic on it needs parsing first.
     */
    private String musicLength;
    private String musicType;
    /**
     * status is a primitive boolean that starts false and is read through isStatus.
     */
    private boolean status;

    public String getMusicFile() {
        return musicFile;
    }

    public void setMusicFile(String musicFile) {
        this.musicFile = musicFile;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicLength() {
        return musicLength;
    }

    public void setMusicLength(String musicLength) {
        this.musicLength = musicLength;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
