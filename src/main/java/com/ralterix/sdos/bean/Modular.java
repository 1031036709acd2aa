/*
 * Holds a modularFile and a modularDesc string with plain accessors and no checks.
 */
package com.ralterix.sdos.bean;

public class Modular {

    /**
     * modularFile is text; the class does not open or check any file.
     */
    private String modularFile;
    private String modularDesc;

    public String getModularFile() {
        return modularFile;
    }

    public void setModularFile(String modularFile) {
        this.modularFile = modularFile;
    }

    public String getModularDesc() {
        return modularDesc;
    }

    public void setModularDesc(String modularDesc) {
        this.modularDesc = modularDesc;
    }
}
