/*
 * Carries a music entry's ids and names with those of its order, plus a progress, a status, a play
 * time and two play-state flags. It only stores these values.
 */
package com.ralterix.sdos.bean;

/**
 * A music row of the local database (tables music, musictime, musicplay).
 */
public class MusicBean {

    private String musicid;
    private String musicname;
    private String orderid;
    private String ordername;
    /**
     * process, status and flag are Integer objects and can be null, unlike time, so unboxing one
     * of them into an int throws NullPointerException when it is unset.
     */
    private Integer process;
    private Integer status;
    /**
     * time is a primitive int that reads 0 until set.
     */
    private int time;
    private Integer flag;
    /**
     * playflag and playerror are primitive booleans that start false, and the class does not stop
     * both from being true at once.
     */
    private boolean playflag;
    private boolean playerror;

    public String getMusicid() {
        return musicid;
    }

    public void setMusicid(String musicid) {
        this.musicid = musicid;
    }

    public String getMusicname() {
        return musicname;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrdername() {
        return ordername;
    }

    public void setOrdername(String ordername) {
        this.ordername = ordername;
    }

    public Integer getProcess() {
        return process;
    }

    public void setProcess(Integer process) {
        this.process = process;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    /**
     * The boolean getters use the is prefix (isPlayflag, isPlayerror), so bean reflection names
     * these properties playflag and playerror.
     */
    public boolean isPlayflag() {
        return playflag;
    }

    public void setPlayflag(boolean playflag) {
        this.playflag = playflag;
    }

    public boolean isPlayerror() {
        return playerror;
    }

    public void setPlayerror(boolean playerror) {
        this.playerror = playerror;
    }
}
