package com.valnovio.wepayplatform;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.response.CreateOrderResponse;

import org.json.JSONException;

/**
 * order/createOrder.do answered: the order and the merchant's name join the order's information;
 * then, with tryLogin, the member of the caller's user is looked up, else the saved cards.
 */
final class CreateOrderCallback implements ApiClient.Callback<CreateOrderResponse> {
	private final PayMentActivity activity;
	private final boolean tryLogin;

	CreateOrderCallback(PayMentActivity activity, boolean tryLogin) {
		this.activity = activity;
		this.tryLogin = tryLogin;
	}

	@Override
	public void onResponse(CreateOrderResponse response) {
		if (!response.isSuccess()) {
			// The server's own code goes back to the caller, unlike the fixed codes used at the
			// other steps.
			activity.finishWithResult(response.code(), response.retMsg);
			return;
		}
		try {
			activity.payParameters.put("orderId", response.orderId);
			activity.payParameters.put("merchantName", response.merchantName);
		} catch (JSONException e) {
			activity.finishWithResult(3006, "创建订单错误");
			return;
		}
		// Set only once both puts have succeeded.
		AppConfig.orderNo = response.orderId;
		// With tryLogin the member is fetched first; RealNameCallback then calls queryBindCards
		// itself.
		if (tryLogin) {
			activity.queryRealNameInfo();
		} else {
			activity.queryBindCards();
		}
	}
}
