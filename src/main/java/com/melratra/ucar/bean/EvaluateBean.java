/*
 * Holds one evaluation mark: its id, content text and status string, with both a no-arg and an
 * all-fields constructor.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * Holds only a long and two Strings, all serializable, so instances serialize with no further
 * requirements.
 */
public class EvaluateBean implements Serializable{
    private long markId;
    private String markContent;
    private String markStatus;

    /**
     * markId stays 0 and both strings stay null.
     */
    public EvaluateBean() {
    }

    public EvaluateBean(long markId, String markContent, String markStatus) {
        this.markId = markId;
        this.markContent = markContent;
        this.markStatus = markStatus;
    }

    public long getMarkId() {
        return markId;
    }

    public void setMarkId(long markId) {
        this.markId = markId;
    }

    public String getMarkContent() {
        return markContent;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public String getMarkStatus() {
        return markStatus;
    }

    public void setMarkStatus(String markStatus) {
        this.markStatus = markStatus;
    }
}
