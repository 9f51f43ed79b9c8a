/*
 * Long-pressing a saved card asks the user to confirm, and only the positive button unbinds that
 * card through the screen.
 */
package com.valnovio.wepayplatform;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.valnovio.wepayplatform.model.Bank;
import com.valnovio.wepayplatform.widgets.ConfirmDialog;

/** A saved card held: asked to confirm, the card is unbound. */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final BindedBankcardActivity activity;

	ItemLongClickListener(BindedBankcardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final Bank bank = (Bank) activity.bankList.get(position);
		ConfirmDialog.show(activity, "确定要解除绑定此银行卡？", "确定", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel or any other button leaves the card bound.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					activity.unbindCard(bank);
				}
			}
		}, true);
		// True consumes the long press, so the list does not also treat it as a tap that would
		// look up the card's pay elements.
		return true;
	}
}
