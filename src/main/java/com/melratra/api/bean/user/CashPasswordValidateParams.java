/*
 * Request holding one cash password to check. Its only constructor takes that value, so no empty
 * instance can be built.
 */
package com.melratra.api.bean.user;

public class CashPasswordValidateParams {

	private String cashPassword;

	public String getCashPassword() {
		return cashPassword;
	}

	public void setCashPassword(String cashPassword) {
		this.cashPassword = cashPassword;
	}

	public CashPasswordValidateParams(String cashPassword) {

		this.cashPassword = cashPassword;
	}
}
