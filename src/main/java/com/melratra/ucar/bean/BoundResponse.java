/*
 * Carries a list of BoundBean entries alongside the BaseResponse fields.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class BoundResponse extends BaseResponse {
		List<BoundBean> data;

	public List<BoundBean> getData() {
		return data;
	}

	public void setData(List<BoundBean> data) {
		this.data = data;
	}
}
