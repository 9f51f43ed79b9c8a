/*
 * Unchecked exception with an optional message passed to RuntimeException.
 */
package com.melratra.ucar.utils.okhttp.exception;

public class BlackListException extends RuntimeException {

    public BlackListException(String msg) {
        super(msg);
    }

    public BlackListException(){}
}
