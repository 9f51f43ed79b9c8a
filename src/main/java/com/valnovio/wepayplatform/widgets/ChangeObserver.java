package com.valnovio.wepayplatform.widgets;

import android.text.Editable;

/** Told of each change of an EableClearEditText's text. */
public interface ChangeObserver {
	void onChanged(Editable text);
}
