/*
 * Carries a list of TwoRegularBean items as the data of a BaseResponse. The data is null until it
 * is set.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class TwoRegularResponse extends BaseResponse{

	private List<TwoRegularBean> data;

	public List<TwoRegularBean> getData() {
		return data;
	}

	public void setData(List<TwoRegularBean> data) {
		this.data = data;
	}

}
