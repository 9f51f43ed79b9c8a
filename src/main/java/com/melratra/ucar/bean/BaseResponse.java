package com.melratra.ucar.bean;

/**
 * The envelope of every answer of the older versions' server calls: code 0 is success, msg tells
 * why not; each *Response adds its own data.
 */
public class BaseResponse {

    /**
     * A new object holds code 0, which reads as success even if no answer ever set it.
     */
    private int code;
    private String msg;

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
}
