/*
 * Names the integer result codes: 0 for success, negatives for a bad intent or invalid parameters,
 * 1xxx for cancel, data or signing problems, 2001 for network failure and 3xxx for payment
 * failures.
 */
package com.valnovio.wepayplatform.model;

/**
 * The -2 that WepayPlugin reports for rejected input is RESULT_INVALID_VALUES_ERROR.
 */
public class WepayResultUtil {
	/**
	 * 成功
	 */
	public final static int RESULT_SUCCESS_CODE = 0;
	/**
	 * 错误意图
	 */
	public final static  int RESULT_INVALID_INTENTE = -1;
	/**
	 * 无效的参数
	 */
	public final static  int RESULT_INVALID_VALUES_ERROR=-2;
	/**
	 * 取消
	 */
	public final static  int RESULT_CANCEL_CODE = 1001;
	/**
	 * 数据异常
	 */
	public final static int  RESULT_DATAEXCEPTION_CODE = 1002;
	/**
	 * 签名和KEY加密出现问题
	 */
	public final static int RESULT_SIGNFAIL_CODE=1003;
	//-------------------------------网络失败-------------------------------------
	/**
	 * 网络连接失败
	 */
	public final static int RESULT_NETWORKFAIL_CODE=2001;
	//------------------------支付错误码--------------------------------------------
	/**
	 * 支付超时
	 */
	public final static int RESULT_PAYTIMEOUT_CODE = 3001;
	/**
	 * 支付密码错误
	 */
	public final static int RESULT_PAYPINERROR_CODE = 3002;
	/**
	 * 余额不足
	 */
	public final static int RESULT_BALANCE_NOT_ENOUGH_CODE = 3003;
	/**
	 * 重复订单
	 */
	public final static int RESULT_REPEAT_ORDERS_CODE = 3004;
	/**
	 * 交易处理异常
	 */
	public final static int RESULT_TRANS_DEAL_EXCEPTION_CODE = 3005;
	/***
	 * 授权银行卡失败
	 */
	public final static int RESULT_AUTHBANKCARDFAIL_CODE = 3006;
}
