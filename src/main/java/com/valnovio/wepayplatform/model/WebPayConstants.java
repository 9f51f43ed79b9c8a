/*
 * String keys that WepayPlugin uses to put values into a Bundle, plus the intent action strings
 * for the payment screens. The constants are only names; the values stored under them come from
 * the callers.
 */
package com.valnovio.wepayplatform.model;

/**
 * 开放接口中内部传递的参数KEY定义
 *
 */
public class WebPayConstants {
	public static final String EXTRA_MODE = "mode";                    //沙盒模式
	/**
	 * WepayPlugin stores the caller's JSON payment parameters under this key as the unparsed
	 * string.
	 */
	public static final String EXTRA_PAY_PARAMETERS = "payParameters";
	/**
	 * WepayPlugin puts the amount here as the decimal text of the long read from the JSON field of
	 * the same name.
	 */
	public static final String EXTRA_TOTAL_AMOUNT = "totalAmount";

	public static final String EXTRA_MEMBER_ID="memberId";
	public static final String EXTRA_NONCE_STR="nonceStr";
	public static final String EXTRA_ORDER_CREATE_TIME="orderCreateTime";
	public static final String EXTRA_PAYNOTIFY_URL="payNotifyUrl";
	public static final String EXTRA_OUTORDER_ID="outOrderId";
	public static final String EXTRA_GOODS_NAME="goodsName";
	public static final String EXTRA_GOODS_EXPLAIN="goodsExplain";



	public static final String EXTRA_LASTPAY_TIME="lastPayTime";


	/**
	 * This key and EXTRA_OUTUSER_ID are the ones genWepayPayBindBankCard fills.
	 */
	public static final String EXTRA_MERCHANT_CODE="merchantCode";
	public static final String EXTRA_OUTUSER_ID="outUserId";

	//私钥
	public static final String EXTRA_PRIVATE_KEY="singPrivatekey";


	//调用参数（签名）
	public static final String EXTRA_SIGN="sign";

	//调用参数（银行卡信息）
	public static final String EXTRA_BANKCARD_INFO = "bankcardinfo";

	// 支付页面
	public static final String ACTION_PAYMENT = "com.valnovio.wepayplatform_sdk.action.PAYMENT";
	/**
	 * All actions share one prefix; in the code here, WepayPlugin passes only ACTION_PAYMENT when
	 * it starts PayMentActivity.
	 */
	public static final String ACTION_PAYMENTINFO = "com.valnovio.wepayplatform_sdk.action.PayMentInfo";

	public static final String ACTION_CREDITCARDPAY="com.valnovio.wepayplatform_sdk.action.CreditCard";

	public static final String ACTION_DEBITCARDPAY="com.valnovio.wepayplatform_sdk.action.DebitCardPay";

	public static final String ACTION_BINDEDBANKCARD_PAY="com.valnovio.wepayplatform_sdk.action.BindedBankcardPay";

	public static final String ACTION_BINDEDBANKCARD="com.valnovio.wepayplatform_sdk.action.BindedBankcard";
	// 支付成功页面
	public static final String ACTION_PAYMENTSUCCESS = "com.valnovio.wepayplatform_sdk.action.PayMentSuccess";
}
