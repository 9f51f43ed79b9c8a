package com.valnovio.wepayplatform;

import android.os.Bundle;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.WebPayConstants;
import com.valnovio.wepayplatform.model.response.PayResponse;
import com.valnovio.wepayplatform.model.type.PayType;
import com.valnovio.wepayplatform.util.ActivityLauncher;
import com.valnovio.wepayplatform.widgets.ConfirmDialog;

/** auth/pay.do answered on the new card's pay screen: paid, the success screen; else why not. */
final class PayCallback implements ApiClient.Callback<PayResponse> {
	private final DebitCardPayActivity activity;

	PayCallback(DebitCardPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(PayResponse response) {
		// The progress goes in both outcomes, before any dialog or screen change.
		activity.dismissProgress();
		answer(activity, response);
	}

	/** Either pay screen: the success screen with the order's information, or the server's reason. */
	static void answer(BaseActivity activity, PayResponse response) {
		if (!response.isSuccess()) {
			// On failure the pay screen stays open behind the message.
			ConfirmDialog.showMessage(activity, "支付失败：" + response.retMsg, "确定", null, null, false);
			return;
		}
		Bundle extras = new Bundle();
		// The screen's intent extras must hold "orderInfo"; if getExtras() returns null, this
		// throws.
		extras.putString("orderInfo", activity.getIntent().getExtras().getString("orderInfo"));
		extras.putParcelable("Pay", new PayType(response.orderId, response.resultData));
		ActivityLauncher.start(activity, PayMentSuccessActivity.class, WebPayConstants.ACTION_PAYMENTSUCCESS, extras, -1, -1);
	}
}
