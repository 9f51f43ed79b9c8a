/*
 * Request carrying only the new cash password, which is set through the setter after default
 * construction.
 */
package com.melratra.api.bean.user;

public class SetPwdReq {
	//	不能为空,新密码
	private String cashPassword;

	public String getCashPassword() {
		return cashPassword;
	}

	public void setCashPassword(String cashPassword) {
		this.cashPassword = cashPassword;
	}
}
