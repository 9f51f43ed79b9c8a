/*
 * Response whose data is a list of RegularBean items.
 */
package com.melratra.ucar.bean;

import java.util.List;

/***
 * 常规项目
 */

public class RegularResponse extends BaseResponse {

    private List<RegularBean> data;

    public List<RegularBean> getData() {
        return data;
    }

    public void setData(List<RegularBean> data) {
        this.data = data;
    }

    /**
     * The only constructor takes the list, so there is no no-argument constructor. The reference
     * is kept as passed and may be null or empty.
     */
    public RegularResponse(List<RegularBean> data) {
        this.data = data;
    }
}
