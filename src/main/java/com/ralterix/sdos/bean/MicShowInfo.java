package com.ralterix.sdos.bean;

import java.util.List;

/**
 * Pairs a status string with a list of MicInfo entries held in content.
 */
public class MicShowInfo {

    private String status;
    private List<MicInfo> content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the held list itself, not a copy; it is null until set.
     */
    public List<MicInfo> getContent() {
        return content;
    }

    public void setContent(List<MicInfo> content) {
        this.content = content;
    }
}
