/*
 * Wraps a list of TireParts on top of the BaseResponse fields; the list can be given to the
 * constructor or to setData.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class AddPartsResponse extends BaseResponse {

    private List<TireParts> data;

    public List<TireParts> getData() {
        return data;
    }

    public void setData(List<TireParts> data) {
        this.data = data;
    }

    public AddPartsResponse (List<TireParts> tireParts) {
        this.data = tireParts;
    }

    /**
     * Leaves data null until setData is called.
     */
    public AddPartsResponse () {

    }
}
