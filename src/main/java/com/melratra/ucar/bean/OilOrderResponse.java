package com.melratra.ucar.bean;

/**
 * The answer to a fuel order.
 */
public class OilOrderResponse extends BaseResponse {

}
