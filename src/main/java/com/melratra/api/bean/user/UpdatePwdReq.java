/*
 * Request to change the cash password, carrying both the current password and its replacement.
 */
package com.melratra.api.bean.user;

public class UpdatePwdReq {
	private String oldCashPassword;
	private String cashPassword;

	public UpdatePwdReq() {
	}

	/**
	 * Both parameters are Strings, so passing the arguments in swapped order still compiles but
	 * sends the values in reversed roles. The old password comes first.
	 */
	public UpdatePwdReq(String oldCashPassword, String cashPassword) {
		this.oldCashPassword = oldCashPassword;
		this.cashPassword = cashPassword;
	}

	public String getOldCashPassword() {
		return oldCashPassword;
	}

	public void setOldCashPassword(String oldCashPassword) {
		this.oldCashPassword = oldCashPassword;
	}

	public String getCashPassword() {
		return cashPassword;
	}

	public void setCashPassword(String cashPassword) {
		this.cashPassword = cashPassword;
	}
}
