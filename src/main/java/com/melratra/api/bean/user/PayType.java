/*
 * Integer codes for payment methods and a lookup from a code to its display label.
 */
package com.melratra.api.bean.user;

public class PayType {
	/**
	 * 	银行卡	1	int	支付类型 1- 银行 2- 支付宝 3- 微信
	 */
	public static final int TYPE_CARD = 1;
	public static final int TYPE_ali = 2;
	public static final int TYPE_WX = 3;
	public static final String TYPE_aliStr="支付宝";
	public static final String TYPE_WXStr="微信";
	public static final int TYPE_BANK = 6;
	public static final int TYPE_LOAN = 7;
	public static final int TYPE_HELPPAY = 99;

	/**
	 * Only codes 1, 2 and 3 get a label. For 6, 7, 99 and any unknown value, payType keeps the
	 * empty string it starts with, so callers get "" rather than null.
	 */
	public static String getMsg(int type){
		String payType="";
		switch (type) {
			case PayType.TYPE_ali: {
				payType = PayType.TYPE_aliStr;
			}
			break;
			case PayType.TYPE_WX: {
				payType = PayType.TYPE_WXStr;
			}
			break;
			case PayType.TYPE_CARD: {
				payType = "银行卡";
			}
			break;
		}
		return payType;
	}
}
