/*
 * Unchecked exception with an optional message passed to RuntimeException.
 */
package com.melratra.ucar.utils.okhttp.exception;

public class UserNotFoundException extends RuntimeException {

    public UserNotFoundException(String msg) {
        super(msg);
    }

    public UserNotFoundException(){}
}
