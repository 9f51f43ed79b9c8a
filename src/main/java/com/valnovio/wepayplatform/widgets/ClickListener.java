package com.valnovio.wepayplatform.widgets;

import android.view.View;

/** Told when an EableClearEditText's clear button was tapped (the text is cleared by then). */
public interface ClickListener {
	void onClick(View view);
}
