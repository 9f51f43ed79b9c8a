/*
 * Response codes compared with Rsp.getCode() in RxUtils; WARN_ERROR selects the blacklist path.
 */
package com.melratra.ucar.utils.okhttp;

public class ErrorCode {
    public static int SERVER_ERROR = 1;
    public static int WARN_ERROR = 4;
}
