/*
 * Integer codes for an advert's state: 0 enabled, 1 disabled, 2 deleted.
 */
package com.melratra.api.bean.user.ad;

public class AdvertStatus {
    public static final int ENABLE = 0;
    public static final int DISABLE = 1;
    public static final int DELETE = 2;
}
