/*
 * Lets callers read a reply's status fields first and then its payload, whose type T the caller
 * chooses.
 */
package com.ralterix.sdos.bean;

/**
 * The server's answer envelope: {"result":bool,"code":int,"msg":str,"data":any}.
 */
public class JsonVOM<T> {

    private boolean result;
    private int code;
    private String msg;
    private T data;

    /**
     * Named getResult rather than isResult even though it returns a boolean; the primitive field
     * reads false if nothing sets it.
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * code is a primitive int, so an unset code reads as 0.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
