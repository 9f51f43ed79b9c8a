/*
 * One shared instance starts a payment. genWepayPayRequest stores the activity, listener and
 * parameters, then checks them. It reads totalAmount from the JSON and launches PayMentActivity
 * with ACTION_PAYMENT and REQCODE_WEPAY. A failed check reports -2 (RESULT_INVALID_VALUES_ERROR)
 * through OnResult to the stored listener. The activity and context sit in static fields and the
 * sandbox flag in AppConfig.mode, so each request overwrites the previous one's values.
 */
package com.valnovio.wepayplatform.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valnovio.wepayplatform.PayMentActivity;
import com.valnovio.wepayplatform.util.ActivityLauncher;

import org.json.JSONException;
import org.json.JSONObject;

public final class WepayPlugin {
	public static Context context;
	private static Activity activity;

	public static final int REQCODE_WEPAY = 0x205;
	public WepayPluginListener listener;

	private String payParameters;
	private String totalAmount;
	public static final  String  versionName="1.0.1";
	private static WepayPlugin instance;

	private WepayPlugin() {
	}

	/**
	 * The first call creates the instance; every later call returns that same object.
	 */
	public static WepayPlugin getInstance() {
		if (instance == null) {
			instance = new WepayPlugin();
		}
		return instance;
	}

	/**
	 * Results reach the host only when a listener is stored; with none, this call does nothing.
	 */
	public void OnResult(int result, String errorMsg) {
		if (listener != null) {
			listener.OnResult(result, errorMsg);
		}
	}

	/**
	 * 绑定银行卡入口函数
	 *
	 * @param activity
	 *            上下文
	 *
	 * @param mode
	 *            是否沙盒模式
	 */
	public void genWepayPayBindBankCard(Activity activity,String merchantCode, String outUserId,boolean mode) {
		this.activity = activity;
		this.context = activity;

			if (TextUtils.isEmpty(merchantCode)) {
				Log.e("WepayPlugin", "merchantCode不能为空");
				OnResult(-2, null);
				return;
			}
			if (TextUtils.isEmpty(outUserId)) {
				Log.e("WepayPlugin", "outOrderId不能为空");
				OnResult(-2, null);
				return;
			}

			Bundle bundle = new Bundle();
			bundle.putString(WebPayConstants.EXTRA_MERCHANT_CODE, merchantCode);
			bundle.putString(WebPayConstants.EXTRA_OUTUSER_ID, outUserId);
			// The flag comes from the shared AppConfig.mode, which genWepayPayRequest sets.
			bundle.putBoolean(WebPayConstants.EXTRA_MODE, AppConfig.mode);
	}


	/**
	 * 支付入口函数
	 *
	 * @param activity
	 *            上下文
	 * @param payParameters
	 *            参数
	 * @param mode
	 *            是否沙盒模式
	 * @param listener
	 *            回调函数
	 */
	public void genWepayPayRequest(Activity activity, String payParameters,
			boolean mode, WepayPluginListener listener) {
		this.activity = activity;
		this.context = activity;
		// The listener is stored before validation so that the -2 results below can reach it.
		this.listener = listener;
		this.payParameters = payParameters;
		AppConfig.mode = mode;
		if (TextUtils.isEmpty(payParameters)) {
			Log.e("WepayPlugin", "参数不能为空");
			OnResult(-2, null);
			return;
		}
		// Because OnResult skips a null listener, this branch only logs.
		if (listener == null) {
			Log.e("WepayPlugin", "listener 不能为空");
			OnResult(-2, null);
			return;
		}
		try {
			JSONObject payJson = new JSONObject(payParameters);
			// For {"totalAmount":1500} this gives "1500"; malformed JSON or a missing field throws
			// JSONException and reports -2.
			totalAmount = String.valueOf(payJson.getLong("totalAmount"));
		} catch (JSONException e) {
			e.printStackTrace();
			OnResult(-2, null);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString(WebPayConstants.EXTRA_TOTAL_AMOUNT, totalAmount);
		bundle.putString(WebPayConstants.EXTRA_PAY_PARAMETERS, this.payParameters);
		bundle.putBoolean(WebPayConstants.EXTRA_MODE, AppConfig.mode);
		ActivityLauncher.start(WepayPlugin.activity, PayMentActivity.class,
				WebPayConstants.ACTION_PAYMENT, bundle, REQCODE_WEPAY, -1);
	}

}
