/*
 * Holds three tire service keys for truck types, each formed as TIRE_ plus a letter plus _SERVICE.
 */
package com.melratra.api.bean.business.tire;

/**
 * Description: 车型（车针）
 */
public class TruckType {

    public final static String TYPE_S = "TIRE_S_SERVICE";
    public final static String TYPE_M = "TIRE_M_SERVICE";
    public final static String TYPE_L = "TIRE_L_SERVICE";

}
