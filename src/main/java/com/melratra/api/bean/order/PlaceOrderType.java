package com.melratra.api.bean.order;

/**
 * Integer codes for the kind of order being placed; the lowercase old holds code 0.
 */
public class PlaceOrderType {

    public static final int old = 0;//订单
    public static final int REPAIR = 1;//修理
    public static final int RESCUE = 2;//救援
    public static final int DIRECT = 3;//代驾

    public static final int DISCOUNT = 4;//智能优惠  车险优惠

}
