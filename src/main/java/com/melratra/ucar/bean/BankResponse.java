package com.melratra.ucar.bean;

import java.util.List;

/**
 * Wraps a list of BackBean entries on top of the shared BaseResponse fields.
 */
public class BankResponse extends BaseResponse {

	/**
	 * Null until setData is called; callers should check before iterating.
	 */
	private List<BackBean> data;

	public void setData(List<BackBean> data) {
		this.data = data;
	}

	public List<BackBean> getData() {
		return data;
	}
}
