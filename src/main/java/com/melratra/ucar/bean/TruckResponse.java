/*
 * Carries a list of Truck objects as the data of a BaseResponse. The data stays null until it is
 * set.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class TruckResponse extends BaseResponse {

	private List<Truck> data;

	public List<Truck> getData() {
		return data;
	}

	public void setData(List<Truck> data) {
		this.data = data;
	}
}
