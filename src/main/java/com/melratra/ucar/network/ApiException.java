package com.melratra.ucar.network;

/**
 * A failed server call: the answer's code and message.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        // The answer's code is kept here; the message goes to getMessage().
        this.code = code;
    }

}
