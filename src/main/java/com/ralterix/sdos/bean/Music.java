/*
 * Holds a track's id, name and file, an int status, a nullable Integer flag and a linked MyMusic
 * record.
 */
package com.ralterix.sdos.bean;

public class Music {

    private String id;
    private String name;
    private String file;
    /**
     * status is a primitive int that reads 0 until set, while flag is an Integer that stays null,
     * so an unset flag can be told apart from 0.
     */
    private int status;
    private Integer flag;
    private MyMusic myMusic;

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

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    /**
     * Returns the MyMusic reference itself; reading its order needs a null check when myMusic was
     * never set.
     */
    public MyMusic getMyMusic() {
        return myMusic;
    }

    public void setMyMusic(MyMusic myMusic) {
        this.myMusic = myMusic;
    }
}
