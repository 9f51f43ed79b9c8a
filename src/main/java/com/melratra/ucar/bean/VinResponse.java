/*
 * Carries a list of VinBean entries as the data of a BaseResponse. The data is null until it is
 * set.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class VinResponse extends BaseResponse{

	private List<VinBean> data;

	public List<VinBean> getData() {
		return data;
	}

	public void setData(List<VinBean> data) {
		this.data = data;
	}

}
