package com.melratra.api.bean.puhui;

/**
 * Wraps a loan service answer; data carries its own busiCode, to be checked before use.
 */
public class PuhuiRsp<T> {
    /**
     * data is null when the answer has none, so check it before reading its busiCode.
     */
    private T data;

    public T getData() {
        return data;
    }
}
