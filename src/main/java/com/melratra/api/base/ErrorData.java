package com.melratra.api.base;

import java.io.Serializable;

/**
 * Blacklist record sent with a WARN_ERROR answer; AppealActivity receives it as an extra and
 * appeals against blId.
 */
public class ErrorData implements Serializable {
    /**
     * The appeal is filed against this id. It is the only field kept.
     */
    private String blId;

    public String getBlId() {
        return blId;
    }
}
