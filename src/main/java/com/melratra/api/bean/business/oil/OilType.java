/*
 * Defines a single string constant whose value is its own name.
 */
package com.melratra.api.bean.business.oil;

public class OilType {
    public static final String OIL_0 = "OIL_0";
}
