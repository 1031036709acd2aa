/*
 * Holds a name, a file and a length as three strings, each with a plain getter and setter and no
 * checks.
 */
package com.ralterix.sdos.bean;

public class EmyInfo {

    private String name;
    private String file;
    /**
     * length is kept as text, not a number, so callers must parse it before doing arithmetic.
     */
    private String length;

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

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }
}
