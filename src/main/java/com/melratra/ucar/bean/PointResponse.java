package com.melratra.ucar.bean;

/**
 * The answer to a points exchange.
 */
public class PointResponse extends BaseResponse {

}
