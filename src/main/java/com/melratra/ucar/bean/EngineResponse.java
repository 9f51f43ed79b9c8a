/*
 * Adds a list of EngineBean entries to the response envelope.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * The engine-oil products.
 */
public class EngineResponse extends BaseResponse {

    private List<EngineBean> data;

    public List<EngineBean> getData() {
        return data;
    }
}
