/*
 * Holds one column's id, title, file and desc with plain accessors and no validation.
 */
package com.ralterix.sdos.bean;

/** One science column (v2 sciCols): its id opens its videos. */
public class KePuDataBean {

    /**
     * id is a primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String title;
    /**
     * file is text; the class does not load or check it.
     */
    private String file;
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
