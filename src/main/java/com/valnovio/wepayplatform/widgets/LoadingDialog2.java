/*
 * Builds a waiting dialog in code, with no layout file, and shows it at once. show creates the
 * dialog through the private constructor and stacks a spinner, an optional title and the message
 * in a centred vertical layout. It returns the dialog already shown, so the caller can dismiss it
 * when the call ends. showLoading takes the same arguments.
 */
package com.valnovio.wepayplatform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnovio.wepayplatform.util.DensityUtil;

/** A waiting dialog: a spinner and the message, while a call to the server runs. */
public final class LoadingDialog2 extends Dialog {
	private LoadingDialog2(Context context) {
		super(context);
	}

	public static LoadingDialog2 show(Context context, String title, String message, boolean cancelable) {
		LoadingDialog2 dialog = new LoadingDialog2(context);
		// This must come before setContentView, because a window feature can't be requested once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		int pad = DensityUtil.dip2px(context, 20);
		content.setPadding(pad, pad, pad, pad);
		content.addView(new ProgressBar(context));
		// A null or empty title adds no view, so only the spinner and the message show.
		if (!TextUtils.isEmpty(title)) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextColor(Color.BLACK);
			content.addView(titleView);
		}
		TextView messageView = new TextView(context);
		messageView.setText(message);
		messageView.setTextColor(0xFF333333);
		content.addView(messageView);
		dialog.setContentView(content);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	public static LoadingDialog2 showLoading(Context context, String title, String message, boolean cancelable) {
		return show(context, title, message, cancelable);
	}
}
