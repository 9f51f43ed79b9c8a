/*
 * Adds the newest version, as data, to the fields BaseResponse carries; data may be null.
 */
package com.melratra.ucar.bean;

/**
 * The version check's answer.
 */
public class VersionResponse extends BaseResponse {
    private VersionBean data;

    public VersionBean getData() {
        return data;
    }

    public void setData(VersionBean data) {
        this.data = data;
    }
}
