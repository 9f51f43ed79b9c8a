/*
 * Maps the two tire order type codes, 3 and 4, to their display names; getName returns an empty
 * string for any other code.
 */
package com.melratra.api.bean.order;

public class GoodsOrderType {
    public static final int TYPE_TIRE_BUY = 3;
    public static final int TYPE_TIRE_REPAIR = 4;

    public static String getName(int type) {
        String name = "";
        switch (type) {
            case TYPE_TIRE_BUY:
                name = "换新胎";
                break;
            case TYPE_TIRE_REPAIR:
                name = "补胎";
                break;
        }
        return name;
    }
}
