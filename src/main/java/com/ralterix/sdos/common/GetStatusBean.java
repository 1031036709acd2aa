package com.ralterix.sdos.common;

/**
 * One entry of the answer GetTimeIsCloseJson fetches: status "1" means the service is closed at
 * this time, and msg is the text the main screen shows then.
 */
public class GetStatusBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
