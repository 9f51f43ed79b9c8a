/*
 * Holds a single TwoRegularsBean as the data of a BaseResponse.
 */
package com.melratra.ucar.bean;

public class TwoRegularsResponse extends BaseResponse{

	private TwoRegularsBean data;

}
