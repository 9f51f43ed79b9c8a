/*
 * Holds string keys for tire service kinds, each prefixed with TIRE_, plus display names for some
 * of them.
 */
package com.melratra.api.bean.business.tire;

/**
 * Description: Tire Type 名称, id 命名规则
 */
public class TireType {

    public final static String BNT = "TIRE_BNT";
    public final static String BWT = "TIRE_BWT";
    public final static String HBT = "TIRE_HBT";
    public final static String MILE = "TIRE_MILE";
    public final static String MXT = "TIRE_MXT";

    /**
     * Same text as MXT_NAME.
     */
    public final static String HXT_NAME = "买新胎";
    public final static String MXT_NAME = "买新胎";
    public final static String MILE_NAME = "里程费";
}
