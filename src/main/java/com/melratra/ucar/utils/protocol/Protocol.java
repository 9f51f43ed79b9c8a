/*
 * String scheme prefixes for http, https, ws and tel links.
 */
package com.melratra.ucar.utils.protocol;

public class Protocol {
    public final static String HTTP = "http://";
    public final static String HTTPS = "https://";
    public final static String WS = "ws://";
    public final static String TEL = "tel:";
}
