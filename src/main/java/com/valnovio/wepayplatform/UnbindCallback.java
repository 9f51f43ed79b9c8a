/*
 * Drops an unbound card from the saved-card list; otherwise it toasts the server's reason and
 * keeps the card.
 */
package com.valnovio.wepayplatform;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.Bank;
import com.valnovio.wepayplatform.model.response.ApiResponse;
import com.valnovio.wepayplatform.util.ToastUtils;

/** auth/unbund.do answered: the card leaves the list. */
final class UnbindCallback implements ApiClient.Callback<ApiResponse> {
	private final BindedBankcardActivity activity;
	private final Bank bank;

	UnbindCallback(BindedBankcardActivity activity, Bank bank) {
		this.activity = activity;
		this.bank = bank;
	}

	@Override
	public void onResponse(ApiResponse response) {
		activity.dismissProgress();
		if (!response.isSuccess()) {
			ToastUtils.show(activity, response.retMsg);
			return;
		}
		// Bank does not override equals, so this removes the very object the long press took from
		// bankList, and notifying the adapter redraws the rows.
		activity.bankList.remove(bank);
		activity.adapter.notifyDataSetChanged();
		ToastUtils.show(activity, "解绑成功");
	}
}
