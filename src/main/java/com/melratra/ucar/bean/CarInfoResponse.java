/*
 * Carries one CarInfoBean alongside the BaseResponse fields.
 */
package com.melratra.ucar.bean;

public class CarInfoResponse extends BaseResponse{

	private CarInfoBean data;

	public CarInfoBean getData() {
		return data;
	}

	public void setData(CarInfoBean data) {
		this.data = data;
	}
}
