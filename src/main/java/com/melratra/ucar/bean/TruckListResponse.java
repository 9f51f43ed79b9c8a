package com.melratra.ucar.bean;

import java.util.List;

/**
 * Server reply whose data is a list of trucks; null when absent.
 */
public class TruckListResponse extends BaseResponse
{

	private List<Truck> data;

	public void setData(List<Truck> data) {
		this.data = data;
	}

	public List<Truck> getData() {
		return data;
	}
}
