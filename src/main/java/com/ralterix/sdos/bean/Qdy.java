package com.ralterix.sdos.bean;

/** The start page (getSite): file is the static-file id of its image. */
public class Qdy {
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
