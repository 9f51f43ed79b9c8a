package com.melratra.api.base;

/**
 * Data of answers that only report whether the request took effect.
 */
public class ReqResponse {
    /**
     * false when absent too, as Gson keeps the primitive default.
     */
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
