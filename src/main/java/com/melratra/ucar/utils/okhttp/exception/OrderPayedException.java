/*
 * Unchecked exception with an optional message passed to RuntimeException.
 */
package com.melratra.ucar.utils.okhttp.exception;

public class OrderPayedException extends RuntimeException {

    public OrderPayedException(String msg) {
        super(msg);
    }

    public OrderPayedException(){}
}
