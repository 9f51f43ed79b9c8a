package com.melratra.api.base;

/**
 * Envelope of every API answer. code 0 means success (see RxUtils.observable); otherwise msg
 * carries the server's message, and errorData the blacklist record when code is
 * ErrorCode.WARN_ERROR. serverTime is the server clock in milliseconds.
 */
public class Rsp<T> {
    private int code;
    private String msg;
    private T data;
    /**
     * Null unless code is ErrorCode.WARN_ERROR.
     */
    private ErrorData errorData;
    /**
     * 0 when the server leaves it out, as Gson keeps the primitive default.
     */
    private long serverTime;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public ErrorData getErrorData() {
        return errorData;
    }

    public long getServerTime() {
        return serverTime;
    }
}
