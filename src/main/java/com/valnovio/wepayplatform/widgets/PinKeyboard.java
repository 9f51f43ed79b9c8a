package com.valnovio.wepayplatform.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valnovio.wepayplatform.ValnovioCrypto;
import com.valnovio.wepayplatform.util.AmountFormatter;
import com.valnovio.wepayplatform.util.DensityUtil;

/**
 * The PIN keyboard, shown in the screen's keyboard container: digit keys, 删除 and 完成. The
 * digits stay inside it; the PIN input shows one dot per digit, and the PIN leaves only
 * encrypted (getEncryptedPin). Clearing the input clears the PIN.
 */
public final class PinKeyboard implements View.OnClickListener, TextWatcher {
	/**
	 * A PIN has at most six digits; the dot string in onClick is six long to match.
	 */
	private static final int MAX = 6;
	private final FrameLayout container;
	private final EditText input;
	private final PinKeyboardListener listener;
	private final LinearLayout keyboard;
	private final StringBuilder pin = new StringBuilder();

	public PinKeyboard(Activity activity, FrameLayout container, EditText input, PinKeyboardListener listener) {
		this.container = container;
		this.input = input;
		this.listener = listener;
		keyboard = new LinearLayout(activity);
		keyboard.setOrientation(LinearLayout.VERTICAL);
		keyboard.setBackgroundColor(0xFFD1D5DB);
		String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"删除", "0", "完成"}};
		for (String[] row : rows) {
			LinearLayout line = new LinearLayout(activity);
			for (String key : row) {
				Button button = new Button(activity);
				button.setText(key);
				button.setTextColor(Color.BLACK);
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				button.setOnClickListener(this);
				line.addView(button, new LinearLayout.LayoutParams(0, DensityUtil.dip2px(activity, 50), 1f));
			}
			keyboard.addView(line);
		}
		container.addView(keyboard);
		// The watcher keeps the PIN in step when the input is changed other than by these keys.
		input.addTextChangedListener(this);
	}

	@Override
	public void onClick(View key) {
		String text = ((Button) key).getText().toString();
		// 完成 leaves the PIN as it is and hands over to the listener.
		if ("完成".equals(text)) {
			listener.onDone();
			return;
		}
		if ("删除".equals(text)) {
			if (pin.length() > 0) pin.setLength(pin.length() - 1);
		} else if (pin.length() < MAX) {
			pin.append(text);
		}
		// The input only ever holds dots, never the digits: a three-digit PIN shows "•••". The
		// literal must hold MAX dots.
		input.setText("••••••".substring(0, pin.length()));
		input.setSelection(pin.length());
	}

	@Override
	public void afterTextChanged(Editable text) {
		// Only a shorter text trims the PIN: clearing the input empties it, and deleting one dot
		// drops the last digit. setText from onClick never trims, because its length equals the
		// PIN's.
		if (text.length() < pin.length()) {
			pin.setLength(text.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** The PIN under the key (Triple DES, as the crypto library encrypts the other fields). */
	public String getEncryptedPin(String key) {
		// The digits are ASCII, one byte each; the key becomes bytes as the session keys do.
		return ValnovioCrypto.TripleDes_Encrypt(pin.toString().getBytes(), AmountFormatter.toKeyBytes(key));
	}

	public void showKeyboard() {
		keyboard.setVisibility(View.VISIBLE);
	}

	public void hide() {
		keyboard.setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return keyboard.getVisibility() == View.VISIBLE;
	}

	// The other pay screen calls hide and isShowing under these names.
	public void hideKeyboard() {
		hide();
	}

	public boolean isKeyboardShown() {
		return isShowing();
	}

	public void release() {
		// Empties the PIN first so that no digits stay in this object once the screen is done with
		// it.
		pin.setLength(0);
		input.removeTextChangedListener(this);
		container.removeView(keyboard);
	}
}
