/*
 * Maps an order type code to a category: TYPE_ONE for oil-service codes or 3 and 4, TYPE_TWO for 6
 * through 12, and otherwise 0.
 */
package com.melratra.api.bean.order;

public class RepairType {

    public final static Integer TYPE_ONE = 1;
    public final static Integer TYPE_TWO = 2;

    public static int type(int  type) {
        // The oil-service check runs first, so it decides the result for any code it accepts.
        if (OrderType.isOilService(type) || type == 3 || type == 4) {
            return TYPE_ONE.intValue();
        }

        if (type == 6 || type == 7 || type == 8 || type == 9 || type == 10 || type == 11 || type == 12) {
            return TYPE_TWO.intValue();
        }

        return 0;
    }
}
