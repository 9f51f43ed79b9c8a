package com.melratra.ucar.bean;

/**
 * The answer to opening a prize.
 */
public class SplitResponse extends BaseResponse {

}
