/*
 * Pairs a total count with a page of NearTireWorkerRows; it has only getters, so the fields start
 * as 0 and null.
 */
package com.melratra.ucar.bean;

import java.util.List;

/**
 * A page of nearby tyre workers.
 */
public class NearTireWorkerData {

    private int total;
    private List<NearTireWorkerRows> rows;

    public int getTotal() {
        return total;
    }

    public List<NearTireWorkerRows> getRows() {
        return rows;
    }
}
