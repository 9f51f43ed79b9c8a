/*
 * Wraps a list of Figure records as the data payload of a BaseResponse; the list is stored and
 * returned as the same reference, not copied.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class FigureResponse extends BaseResponse {
    private List<Figure> data;

    public FigureResponse(List<Figure> data) {
        this.data = data;
    }

    public List<Figure> getData() {
        return data;
    }

    public void setData(List<Figure> data) {
        this.data = data;
    }
}
