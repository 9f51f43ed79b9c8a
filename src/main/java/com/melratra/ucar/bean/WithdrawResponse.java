/*
 * Carries a list of WithdrawBean records as the data of a BaseResponse.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class WithdrawResponse extends BaseResponse {

	List<WithdrawBean> data;

	public List<WithdrawBean> getData() {
		return data;
	}

	public void setData(List<WithdrawBean> data) {
		this.data = data;
	}
}
