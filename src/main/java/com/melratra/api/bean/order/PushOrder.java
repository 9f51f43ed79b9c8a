package com.melratra.api.bean.order;

/**
 * Push of type 13, an order was accepted; it is only passed on over the RxBus.
 */
public class PushOrder {
}
