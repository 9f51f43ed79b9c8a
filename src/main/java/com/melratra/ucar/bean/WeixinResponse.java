/*
 * Carries one WeixinBean as the data of a BaseResponse.
 */
package com.melratra.ucar.bean;

public class WeixinResponse extends BaseResponse
{

	private WeixinBean data;

	public WeixinBean getData()
	{
		return data;
	}

	public void setData(WeixinBean data)
	{
		this.data = data;
	}
}
