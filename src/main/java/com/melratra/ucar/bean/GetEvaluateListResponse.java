package com.melratra.ucar.bean;

import java.util.List;

/**
 * The rating items of an order type.
 */
public class GetEvaluateListResponse extends BaseResponse {

    private List<EvaluateBean> data;

    /**
     * Returns the held list itself, so changes made through it stay in this response.
     */
    public List<EvaluateBean> getData() {
        return data;
    }
}
