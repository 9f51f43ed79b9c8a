package com.valnovio.wepayplatform;

import android.view.View;
import android.widget.AdapterView;

import com.valnovio.wepayplatform.model.Bank;

/** A saved card tapped: what paying with it asks for is looked up. */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	private final BindedBankcardActivity activity;

	ItemClickListener(BindedBankcardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes bankList directly, so the adapter must list the cards in bankList's
		// order.
		activity.queryPayElements((Bank) activity.bankList.get(position));
	}
}
