/*
 * Builds one row per saved card in code, with no layout file: a padded white panel holding a 40dp
 * logo and two lines of text.
 */
package com.valnovio.wepayplatform.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovio.wepayplatform.util.DensityUtil;

import java.util.List;

/** The rows of the saved cards: the bank's logo, its name, the card's last digits and kind. */
public final class BankCardAdapter extends BaseAdapter {
	private final Context context;
	private final List<Bank> banks;

	/**
	 * Keeps the given list itself, not a copy, so changes to it show once notifyDataSetChanged is
	 * called.
	 */
	public BankCardAdapter(Context context, List banks) {
		this.context = context;
		this.banks = banks;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position stands in as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is built on every call, and convertView is never reused.
		Bank bank = banks.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundDrawable(DrawableFactory.create(context, 77150L, 293L));
		int pad = DensityUtil.dip2px(context, 10);
		row.setPadding(pad, pad, pad, pad);

		ImageView logo = new ImageView(context);
		// The logo placeholder shows until the bank's logo has loaded, and it stays when bankLogo
		// is empty or null or the download fails.
		logo.setImageDrawable(DrawableFactory.create(context, 36002L, 5251L));
		if (!TextUtils.isEmpty(bank.bankLogo)) {
			ApiClient.loadImage(logo, bank.bankLogo);
		}
		row.addView(logo, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(pad, 0, 0, 0);
		TextView name = new TextView(context);
		name.setText(bank.bankName);
		name.setTextColor(0xFF333333);
		name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		texts.addView(name);
		TextView card = new TextView(context);
		// Only the last four digits are shown; for example, cardNo 6222021234567890 gives 7890,
		// and a number of four or fewer digits shows whole.
		String tail = bank.cardNo.length() > 4 ? bank.cardNo.substring(bank.cardNo.length() - 4) : bank.cardNo;
		// cardType 2 reads as a credit card, and any other value as a debit card.
		card.setText(String.format("尾号%s  %s", tail, "2".equals(bank.cardType) ? "信用卡" : "借记卡"));
		card.setTextColor(Color.GRAY);
		card.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		texts.addView(card);
		row.addView(texts);
		return row;
	}
}
