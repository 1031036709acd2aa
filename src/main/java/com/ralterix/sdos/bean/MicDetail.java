/*
 * Holds a file and a name as strings, plus an int status and an int downloadProgress, with plain
 * accessors.
 */
package com.ralterix.sdos.bean;

public class MicDetail {

    private String file;
    private String name;
    /**
     * status and downloadProgress are primitive ints that read 0 until set. The setters accept any
     * int, so no range such as 0 to 100 is enforced.
     */
    private int status;
    private int downloadProgress;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }
}
