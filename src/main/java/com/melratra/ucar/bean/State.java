/*
 * Holds a status as text; there is no setter, so it starts as null.
 */
package com.melratra.ucar.bean;

/**
 * An order's state.
 */
public class State {

    private String status;

    public String getStatus() {
        return status;
    }
}
