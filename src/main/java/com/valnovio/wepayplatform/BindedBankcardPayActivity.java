/*
 * Shows a payment form for an already-bound bank card and submits that payment. onCreate first
 * reads the order, card and bank data from the launching Intent, then builds the whole layout in
 * code, then wires listeners and the PIN keyboard. An eight-character flag string from the card
 * elements decides which inputs are built, which are checked, and which are sent: phone, holder,
 * ID type, ID number, expiry, CVN2, PIN and SMS code. The pay button stays disabled until every
 * flagged field passes the silent checks. A tap re-checks each field with messages, then posts a
 * request whose fields are encrypted with session and pack keys.
 */
package com.valnovio.wepayplatform;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnovio.wepayplatform.net.RequestPacket;
import com.valnovio.wepayplatform.util.AmountFormatter;
import com.valnovio.wepayplatform.util.DensityUtil;
import com.valnovio.wepayplatform.util.ToastUtils;
import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.Bank;
import com.valnovio.wepayplatform.model.DrawableFactory;
import com.valnovio.wepayplatform.model.IdType;
import com.valnovio.wepayplatform.model.Logger;
import com.valnovio.wepayplatform.model.response.ApiResponse;
import com.valnovio.wepayplatform.model.response.PayResponse;
import com.valnovio.wepayplatform.model.type.BankCardElements;
import com.valnovio.wepayplatform.widgets.ConfirmDialog;
import com.valnovio.wepayplatform.widgets.EableClearEditText;
import com.valnovio.wepayplatform.widgets.InputKind;
import com.valnovio.wepayplatform.widgets.LoadingDialog2;
import com.valnovio.wepayplatform.widgets.PinKeyboard;
import com.valnovio.wepayplatform.widgets.PinKeyboardListener;

import org.json.JSONObject;

/**
 * Activity that listens for dialog clicks (button index passed as which) and for view clicks,
 * handling both the pay button and the send-code button.
 */
public final class BindedBankcardPayActivity extends BaseActivity implements android.content.DialogInterface.OnClickListener,
		android.view.View.OnClickListener
{
	/**
	 * Card elements parcelled in the Intent under "Elements"; its elementFlags fills fieldFlags,
	 * and its merchantCode, orderId and cardType feed both the layout and the requests.
	 */
	BankCardElements	cardElements;
	ImageView			backButton;
	Button				payButton;
	Button				sendCodeButton;
	FrameLayout			keyboardContainer;
	EableClearEditText	phoneInput;
	EableClearEditText	idNoInput;
	EableClearEditText	expiryInput;
	EableClearEditText	cvn2Input;
	EableClearEditText	passwordInput;
	EableClearEditText	smsCodeInput;
	/**
	 * Bound card parcelled under "Bank": supplies the card number for the last-four display, the
	 * logo URL, the phone shown in the SMS hint and the cardNoId sent with both requests.
	 */
	Bank				bank;
	ImageView			bankLogo;
	TextView			bankNameText;
	TextView			cardInfoText;
	TextView			cardTypeText;
	TextView			idLabelText;
	TextView			holderNameText;
	TextView			smsHintText;
	// Required-field flags, one char per field ('1' = required):
	// 0 phone, 1 holder, 2 id type, 3 id number, 4 expiry, 5 CVN2, 6 PIN, 7 SMS code
	char[]				fieldFlags;
	/**
	 * Created only in populateViews when the PIN flag (index 6) is '1'; elsewhere in this class it
	 * is null, so each use checks the flag or tests for null first.
	 */
	PinKeyboard			secureKeyboard;
	/**
	 * Callback handed to the PIN keyboard when it is built; it receives this activity.
	 */
	PinKeyboardListener	keyboardListener = new PinKeyboardCallback(this);
	/**
	 * Read from the "Amount" extra; getLong gives 0 when the extra is absent.
	 */
	long				amount = 0;

	/**
	 * Created on the thread running the activity's field initialisers, so posted tasks such as
	 * checkActivityTask run on that thread's looper.
	 */
	Handler				handler = new Handler();
	/**
	 * Single loading dialog shared by the SMS request and the pay request; each request replaces
	 * it, and dismissProgress cancels it only while it is showing.
	 */
	LoadingDialog2		progressDialog  = null;
	/**
	 * Fixed view ids so RelativeLayout rules (BELOW, ABOVE, RIGHT_OF, LEFT_OF) can refer to the
	 * title bar, SMS label, send-code button and keyboard container; each must be distinct within
	 * the root layout.
	 */
	int					titleBarId = 0x01000114;
	int					smsLabelId      = 0x01000117;
	int					sendCodeId    = 0x01000115;
	int					keyboardContainerId = 0x01000118;
	/**
	 * Starts at 60; this class only sets the initial value.
	 */
	int					countdownSeconds = 60;

	/**
	 * Posted in populateViews when an SMS code is required, right after the send-code button is
	 * disabled; it is built with a reference to this activity.
	 */
	Runnable			checkActivityTask = new CountdownRunnable(this);

	/**
	 * Checks the trimmed SMS code: empty fails, any length other than 6 fails, and anything else
	 * passes. Passing true shows a message for the failing case; false stays silent so
	 * refreshPayButton can call it on every edit. For example "12345" fails on length and "123456"
	 * passes.
	 */
	private boolean validateSmsCode(boolean errorTips)
	{
		boolean ret = false;
		if (TextUtils.isEmpty(smsCodeInput.getInputText().toString()
				.trim()))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入短信验证码码");
			}
		} else if (smsCodeInput.getInputText().toString().trim().length() != 6)
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入正确的短信验证码");
			}
		}
		else
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * Checks the trimmed PIN field. Empty always fails. The six-character length rule is applied
	 * only when errorTips is true, so during silent checks from refreshPayButton any non-empty
	 * entry counts as valid and only the tap-time check in onClick enforces length 6.
	 */
	private boolean validatePassword(boolean errorTips)
	{
		boolean ret = false;
		if (TextUtils.isEmpty(passwordInput.getInputText().toString().trim()))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入密码");
			}
		} else if (errorTips && (passwordInput.getInputText().toString().trim().length() != 6))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入6位银行卡密码");
			}
		} else
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * Fills the card summary and wires the form after createContentView has built it; it relies on
	 * the views that the same fieldFlags produced, so both must read the same flags.
	 */
	private void populateViews()
	{
		// Starts disabled; bindInputWatchers enables it at once for an all-zero flag string,
		// otherwise refreshPayButton decides as fields change.
		this.payButton.setEnabled(false);
		bankNameText.setText(bank.bankName);
		// Shows the last four digits of the card number, so cardNo must have at least four
		// characters or substring throws; "6222000011112222" shows "2222". Card type "1" and "2"
		// each get their own label, and any other value falls to the third.
		cardInfoText.setText(String.format("尾号%s  %s",
				this.bank.cardNo.substring(
						this.bank.cardNo.length() - 4,
						this.bank.cardNo.length()
				),
				"1".equals(cardElements.cardType)
						? "借记卡"
						: ("2".equals(cardElements.cardType) ? "信用卡" : "贷记卡")
		));
		// Logo is loaded only when a URL is present; otherwise the placeholder drawable set in
		// createContentView stays.
		if (!TextUtils.isEmpty(bank.bankLogo))
		{
			ApiClient.loadImage(bankLogo, bank.bankLogo);
		}

		// An all-zero flag string means no inputs were built, so every view touched below would be
		// null; this guard keeps the wiring away from them.
		if (!"00000000".equals(cardElements.elementFlags))
		{
			// The PIN field is focused and paired with the in-app PinKeyboard, which draws into
			// keyboardContainer at the bottom of the screen and is shown immediately.
			if (fieldFlags[6] == '1')
			{
				passwordInput.getEditText().requestFocus();
				// The keyboard must exist before the click, touch and focus listeners below, which
				// are given this activity.
				secureKeyboard = new PinKeyboard(this, keyboardContainer, passwordInput.getEditText(), keyboardListener);
				passwordInput.setOnInputClickListener(new PasswordClickListener(this));
				passwordInput.getEditText().setOnTouchListener(new PasswordTouchHandler(this));
				passwordInput.getEditText().setOnFocusChangeListener(new PasswordFocusListener(this));

				// Focus is requested again after the listeners are attached, so the focus listener
				// sees the field already focused before the keyboard is shown.
				passwordInput.getEditText().requestFocus();
				secureKeyboard.showKeyboard();
				ToastUtils.setInputLimit(passwordInput.getEditText(), 6, 129);
				if (smsCodeInput != null)
				{
					ToastUtils.setInputLimit(smsCodeInput.getEditText(), 6, 2);
				}
			}
			// When an SMS code is required, the send-code button is wired but starts disabled and
			// checkActivityTask is posted; without the flag the hint line is hidden because no
			// code row exists.
			if (fieldFlags[7] == '1')
			{
				sendCodeButton.setOnClickListener(this);
				sendCodeButton.setEnabled(false);
				handler.post(checkActivityTask);
				// The hint with the bank's phone number is shown only when the caller passed a
				// true "SmsCode" extra; getExtras() is assumed non-null here as in
				// parseIntentArgs.
				if (getIntent().getExtras().containsKey("SmsCode") && getIntent().getExtras().getBoolean("SmsCode"))
				{
					smsHintText.setText(String.format("已向你的手机%s发送验证码", this.bank.phone));
				}
				else
				{
					smsHintText.setVisibility(View.GONE);
				}
			}
			else
			{
				smsHintText.setVisibility(View.GONE);
			}
		}

		// With an "idType" extra, the first card-panel row is relabelled as the ID-number row and
		// shows the "idNo" extra instead of the holder text; the extra must be a numeric string
		// for Integer.valueOf to parse it.
		if (getIntent().getExtras().containsKey("idType"))
		{
			int idType = Integer.valueOf(getIntent().getExtras().getString("idType")).intValue();
			String[] idTypes = {"身份证", "军官证", "护照", "回乡证", "台胞证", "警官证", "士兵证", "其他证件"};
			idLabelText.setText("证件号");
			holderNameText.setText(getIntent().getExtras().getString("idNo"));
		}

		// Listeners are attached after the views exist; onClick compares the view against
		// payButton and sendCodeButton to tell them apart.
		this.payButton.setOnClickListener(this);

		// Back arrow built in createContentView; its listener is given this activity.
		this.backButton.setOnClickListener(new BackClickListener(this));

		bindInputWatchers();
	}

	/**
	 * Checks the holder text shown in the card panel: empty fails, and when errorTips is true it
	 * must also pass DensityUtil.isChineseName. Silent calls therefore accept any non-empty text.
	 */
	private boolean validateHolderName(boolean errorTips)
	{
		boolean ret = false;
		if (TextUtils.isEmpty(holderNameText.getText().toString()
				.trim()))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入持卡人");
			}
		} else if (errorTips && (!DensityUtil.isChineseName(holderNameText.getText().toString().trim())))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "用户名只能为无空格中文字符");
			}
		} else
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * Attaches one shared InputWatcher to every flagged input that exists, so any edit can trigger
	 * a re-check of the pay button.
	 */
	private void bindInputWatchers()
	{
		// No required inputs: nothing to validate, so paying is allowed at once.
		if ("00000000".equals(cardElements.elementFlags))
		{
			this.payButton.setEnabled(true);
		}
		else
		{
			// A single watcher instance serves all fields; it receives this activity so the check
			// always covers the whole form rather than the edited field alone.
			InputWatcher watcher = new InputWatcher(this);

			if ((fieldFlags[0] == '1') && (this.phoneInput!=null))
			{
				this.phoneInput.addTextWatcher(watcher);
			}

			if ((fieldFlags[3] == '1') && (this.idNoInput!=null))
			{
				this.idNoInput.addTextWatcher(watcher);
			}

			if ((fieldFlags[4] == '1') && (this.expiryInput!=null))
			{
				this.expiryInput.addTextWatcher(watcher);
			}

			if ((fieldFlags[5] == '1') && (this.cvn2Input!=null))
			{
				this.cvn2Input.addTextWatcher(watcher);
			}

			if ((fieldFlags[6] == '1') && (this.passwordInput!=null))
			{
				this.passwordInput.addTextWatcher(watcher);
			}

			if ((fieldFlags[7] == '1') && (this.smsCodeInput!=null))
			{
				this.smsCodeInput.addTextWatcher(watcher);
			}
		}

	}

	/**
	 * Checks the trimmed ID number. Empty fails. During silent checks, 16 or more characters is
	 * enough to count as valid, so the pay button can enable before the full rule runs; on tap, or
	 * for shorter silent input, DensityUtil.isIdCardNo decides. For example a 16-character entry
	 * enables the button but still meets isIdCardNo when Pay is tapped.
	 */
	private boolean validateIdNo(boolean errorTips)
	{
		boolean ret = false;
		if (TextUtils.isEmpty(idNoInput.getInputText().toString()
				.trim()))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入身份证号码");
			}
		} else if ((!errorTips) && idNoInput.getInputText().toString().trim().length() >= 8 + 8)
		{
		    ret = true;
		}
		else if (!DensityUtil.isIdCardNo(idNoInput.getInputText().toString().trim()))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入正确的身份证号码");
			}
		} else
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * Re-evaluates every flagged field silently, in order phone, ID type, ID number, expiry, CVN2,
	 * PIN, SMS code, and stops checking once one fails; the result enables or disables Pay.
	 * Package-private so other classes in the package can call it.
	 */
	final void refreshPayButton()
	{
		boolean enabled = true;
		// Each step only runs while enabled is still true, so the first failing field decides the
		// outcome and later validators are skipped.
		if (fieldFlags[0] == '1')
		{
			enabled = validatePhone(false);
		}

		// ID type only has to be non-empty; cardTypeText starts as a default label, so this passes
		// unless something clears it.
		if (enabled && (fieldFlags[2] == '1'))
		{
			if (TextUtils.isEmpty(cardTypeText.getText().toString()))
			{
				enabled = false;
			}
		}
		if (enabled&&(fieldFlags[3] == '1'))
		{
			enabled = validateIdNo(false);
		}
		if (enabled&&(fieldFlags[4] == '1'))
		{
			enabled = validateExpiry(false);
		}
		if (enabled&&(fieldFlags[5] == '1'))
		{
			enabled = validateCvn2(false);
		}
		if (enabled&&(fieldFlags[6] == '1'))
		{
			enabled = validatePassword(false);
		}
		if (enabled&&(fieldFlags[7] == '1'))
		{
			enabled = validateSmsCode(false);
		}
		// Holder (index 1) is not part of this silent check; it is only checked when Pay is
		// tapped.
		this.payButton.setEnabled(enabled);
	}

	/**
	 * Checks the trimmed expiry: empty fails, any length but 4 fails, then
	 * DensityUtil.isValidExpiry has the last word. The four digits are month then year, matching
	 * the "MM/YY" hint and the reordering in submitPayment.
	 */
	private boolean validateExpiry(boolean errorTips)
	{
		boolean ret = false;
		if (TextUtils.isEmpty(expiryInput.getInputText().toString()
				.trim()))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入有效期");
			}
		} else if (expiryInput.getInputText().toString().trim().length() != 4)
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入四位有效期");
			}
		} else if (!DensityUtil.isValidExpiry(expiryInput.getInputText().toString().trim()))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入合法有效期");
			}
		} else
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * Cancels the shared loading dialog only when one exists and is showing, so repeated calls and
	 * calls before any request are harmless.
	 */
	final void dismissProgress()
	{
		if ((progressDialog != null) && progressDialog.isShowing())
		{
			progressDialog.cancel();
		}
	}

	/**
	 * Checks the trimmed CVN2: empty fails and any length other than 3 fails; the characters
	 * themselves are not checked here.
	 */
	private boolean validateCvn2(boolean errorTips)
	{
		boolean ret = false;
		if (TextUtils.isEmpty(cvn2Input.getInputText().toString()
				.trim()))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入CVN2号");
			}
		} else if (cvn2Input.getInputText().toString().trim().length() != 3)
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入三位CVN2号");
			}
		} else
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * Asks the server to send an SMS code for this order and card. The button is disabled first so
	 * repeated taps cannot send a second request while one is in flight.
	 */
	private void requestSmsCode()
	{
		sendCodeButton.setEnabled(false);

		// The loading dialog replaces progressDialog; SmsRequestCallback or the catch block below
		// is left to dismiss it.
		progressDialog = com.valnovio.wepayplatform.widgets.LoadingDialog2.showLoading(this.mContext, "", "获取验证码...", false);

		RequestPacket packet = new RequestPacket();
		try
		{
			JSONObject json = ApiClient.createRequestJson(this);

			// SMS parameters go as a plain nested object under "param", unlike the pay request
			// which encrypts its fields; payType "03" is also used by submitPayment.
			json.put("param", new JSONObject()
					.put("merchantCode", cardElements.merchantCode)
					.put("orderId", cardElements.orderId)
					.put("cardNoId", bank.cardNoId)
					.put("memberId", AppConfig.memberId)
					.put("payType", "03"));

			packet.addParam("PACKET", json.toString());

			// Whole request JSON is sent as the single form parameter "PACKET" to "auth/sms.do";
			// the result is handled by SmsRequestCallback built with this activity.
			ApiClient.post(this, "auth/sms.do", packet, new ApiResponse(),
					new SmsRequestCallback(this));
		}
		catch (Exception e)
		{
			// Reached when building the JSON or starting the post throws; the user gets a failure
			// message and the loading dialog is cleared.
			e.printStackTrace();
			ToastUtils.show(this, "验证码获取失败");

			dismissProgress();
		}
	}

	/**
	 * Checks the trimmed phone number. Empty fails. Exactly 11 characters is accepted in either
	 * mode; during silent checks 8 or more characters is enough. The leading "1" rule is enforced
	 * only when errorTips is true. For example "1380013" (7) fails silently, "13800138" (8) passes
	 * silently but fails on tap for length, and "23800138000" fails on tap for its first digit.
	 */
	private boolean validatePhone(boolean errorTips)
	{
		boolean ret = false;
		if (TextUtils.isEmpty(phoneInput.getInputText().toString()
				.trim()))
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入手机号码");
			}
		} else if (((!errorTips) && (phoneInput.getInputText().toString().trim().length() >= 8)) || (phoneInput.getInputText().toString().trim().length() == 11))
		{
			if ((errorTips)
					&& (!phoneInput.getInputText().toString().trim()
					.startsWith("1")))
			{
				if (errorTips)
				{
					ToastUtils.show(this, "请输入正确的手机号码");
				}
			}
			else
			{
				ret = true;
			}
		}
		else
		{
			if (errorTips)
			{
				ToastUtils.show(this, "请输入11位手机号码");
			}
		}
		return ret;
	}

	/**
	 * Builds and posts the payment request. Order data and every flagged field go into jsonSrc,
	 * each sensitive value encrypted with the session key; then the whole of jsonSrc is encrypted
	 * again with the pack key and placed under "packChiper".
	 */
	private void submitPayment()
	{
		// Any loading dialog still showing is cancelled before the new one is stored, so the field
		// never loses track of a visible dialog.
		if ((progressDialog != null) && progressDialog.isShowing())
		{
			progressDialog.cancel();
		}

		progressDialog = com.valnovio.wepayplatform.widgets.LoadingDialog2.showLoading(this.mContext, "", "支付中...", false);

		RequestPacket packet = new RequestPacket();
		try
		{
			JSONObject json = ApiClient.createRequestJson(this);

			// Only the merchant code and the session token travel outside the encrypted block,
			// alongside what createRequestJson supplies.
			JSONObject jsonParam = new JSONObject()
				.put("merchantCode", cardElements.merchantCode)
				.put("token", AppConfig.token);

			// Identifies the order, member and bound card; payType "03" matches the SMS request
			// for the same order.
			JSONObject jsonSrc = new JSONObject()
					.put("merchantCode", cardElements.merchantCode)
					.put("orderId", cardElements.orderId)
					.put("memberId", AppConfig.memberId)
					.put("payType", "03")
					.put("cardNoId", bank.cardNoId);

			// Each flagged field is trimmed, turned into bytes and encrypted with
			// AppConfig.sessionKey converted by AmountFormatter.toKeyBytes; unflagged fields are
			// left out of the JSON entirely.
			if (fieldFlags[0] == '1')
			{
				jsonSrc.put("phone", ValnovioCrypto.TripleDes_Encrypt(phoneInput.getInputText().toString().trim()
						.getBytes(), com.valnovio.wepayplatform.util.AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			}

			if (fieldFlags[1] == '1')
			{
				jsonSrc.put("holder", ValnovioCrypto.TripleDes_Encrypt(holderNameText.getText()
								.toString().trim()
								.getBytes(), com.valnovio.wepayplatform.util.AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			}

			if (fieldFlags[2] == '1')
			{
				// ID type goes as the code that IdType.fromName returns for the displayed label,
				// not as the label text.
				jsonSrc.put("idType", com.valnovio.wepayplatform.model.IdType.fromName(cardTypeText.getText().toString().trim()).getCode());
			}

			if (fieldFlags[3] == '1')
			{
				jsonSrc.put("idNo", ValnovioCrypto.TripleDes_Encrypt(idNoInput.getInputText().toString().trim()
						.getBytes(), com.valnovio.wepayplatform.util.AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			}

			// For example an entry of "0826" becomes "2608" before encryption; the input must have
			// at least four characters for subSequence(2, 4), which validateExpiry guarantees on
			// tap.
			if (fieldFlags[4] == '1')
			{
				// Input is MMYY, the request expects YYMM
				String expiry = String.format("%s%s",
						expiryInput.getInputText().toString().trim().subSequence(2, 4),
						expiryInput.getInputText().toString().trim().substring(0, 2)
				);

				jsonSrc.put("expire", ValnovioCrypto.TripleDes_Encrypt(expiry.trim()
						.getBytes(), com.valnovio.wepayplatform.util.AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			}

			if (fieldFlags[5] == '1')
			{
				jsonSrc.put("cvn2", ValnovioCrypto.TripleDes_Encrypt(cvn2Input.getInputText().toString().trim()
						.getBytes(), com.valnovio.wepayplatform.util.AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			}

			if (fieldFlags[6] == '1')
			{
				// PIN bytes are never read from the text field; the keyboard produces the
				// encrypted value itself from the session key. secureKeyboard exists whenever flag
				// 6 is '1', because populateViews built it under the same flag.
				jsonSrc.put("pin", secureKeyboard.getEncryptedPin(AppConfig.sessionKey));
			}

			if (fieldFlags[7] == '1')
			{
				jsonSrc.put("smsCode", ValnovioCrypto.TripleDes_Encrypt(smsCodeInput.getInputText().toString().trim()
						.getBytes(), com.valnovio.wepayplatform.util.AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			}
			// Always marks the payment as made with a bound card.
			jsonSrc.put("isBind", "Y");

			// Outer encryption uses AppConfig.packKey's raw getBytes() rather than toKeyBytes, so
			// the two keys are converted to bytes differently.
			jsonParam.put("packChiper", ValnovioCrypto.TripleDes_Encrypt(jsonSrc.toString().trim()
					.getBytes(), AppConfig.packKey.getBytes()));

			json.put("param", jsonParam);

			packet.addParam("PACKET", json.toString());

			// Posted to "auth/pay.do" as the single "PACKET" parameter; PayRequestCallback, built
			// with this activity, handles the PayResponse.
			ApiClient.post(this, "auth/pay.do", packet, new PayResponse(),
					new PayRequestCallback(this));
		}
		catch (Exception e)
		{
			// Any failure while building or starting the request clears the loading dialog and
			// shows a failure dialog with one button.
			e.printStackTrace();
			dismissProgress();
			ConfirmDialog.showMessage(this, "支付失败", "确定", null,null, false);
		}
	}

	/**
	 * Builds the whole screen in code: a title bar fixed at the top, the keyboard container fixed
	 * at the bottom, and a scroll view between them holding the card panel, the flag-dependent
	 * input panels, the SMS hint and the Pay button. It reads cardElements and fieldFlags, so
	 * parseIntentArgs must have succeeded first.
	 */
	protected View createContentView()
	{
		RelativeLayout root = new RelativeLayout(this.mContext);
		root.setBackgroundColor(-1381654);

		LinearLayout linear;

		LinearLayout content;

		// Title bar with a centred title and the back arrow on the left; 50dp tall across the full
		// width.
		RelativeLayout titleBar = new RelativeLayout(this.mContext);

		// The id must be set before the scroll view's BELOW rule refers to it.
		titleBar.setId(titleBarId);

		titleBar.setBackgroundColor(-13815751);


		TextView titleText = new TextView(this.mContext);

		titleText.setText("付款");


		titleText.setBackgroundColor(getResources().getColor(android.R.color.transparent));


		titleText.setGravity(Gravity.CENTER);


		titleText.setTextColor(Color.WHITE);


		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);


		titleText.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleBar.addView(titleText);
		((RelativeLayout.LayoutParams)titleText.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);


		// Stored in a field because populateViews attaches its click listener later.
		backButton = new ImageView(this.mContext);

		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		backParams.addRule(RelativeLayout.CENTER_VERTICAL);

		backParams.leftMargin = DensityUtil.dip2px(this.mContext, 5.0F);

		backButton.setImageDrawable(DrawableFactory.createPressedDrawable(
				this.mContext,
				41839L,
				1300L,
				43143L,
				1458L
		));


		backButton.setAdjustViewBounds(true);

		titleBar.addView(backButton, backParams);
		root.addView(titleBar, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this.mContext, 50.0F)
		));
		// Empty host for the PIN keyboard, aligned to the bottom; the scroll view is laid out
		// ABOVE it, so the form shrinks rather than being covered when the keyboard appears.
		keyboardContainer = new FrameLayout(this.mContext);
		keyboardContainer.setId(keyboardContainerId);

		keyboardContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((RelativeLayout.LayoutParams)keyboardContainer.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addView(keyboardContainer);

		// Placed between title bar and keyboard by its two id rules; it is added to root last so
		// the rules find both anchors.
		ScrollView scrollView = new ScrollView(this.mContext);

		scrollView.setFadingEdgeLength(0);


		scrollView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		((RelativeLayout.LayoutParams)scrollView.getLayoutParams()).addRule(RelativeLayout.BELOW, titleBarId);
		((RelativeLayout.LayoutParams)scrollView.getLayoutParams()).addRule(RelativeLayout.ABOVE, keyboardContainerId);

		content = new LinearLayout(this.mContext);

		content.setOrientation(LinearLayout.VERTICAL);


		content.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Card summary panel: logo, bank name and card tail on one row, then a divider, then the
		// holder row.
		LinearLayout cardPanel = new LinearLayout(this.mContext);

		cardPanel.setOrientation(LinearLayout.VERTICAL);


		cardPanel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cardPanel.setBackgroundDrawable(DrawableFactory.createDrawable(
				this.mContext,
				77150L,
				293L
		));
		((LinearLayout.LayoutParams)cardPanel.getLayoutParams()).setMargins(
				DensityUtil.dip2px(this.mContext, 5.0F),
				DensityUtil.dip2px(this.mContext, 5.0F),
				DensityUtil.dip2px(this.mContext, 5.0F),
				DensityUtil.dip2px(this.mContext, 5.0F)
		);

		cardPanel.setPadding(
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				)
		);


		// Horizontal row holding the 50dp logo and a vertical column with bank name and card info,
		// both filled in by populateViews.
		LinearLayout row = new LinearLayout(this.mContext);

		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams)row.getLayoutParams()).setMargins(
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						0.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				)
		);


		bankLogo = new ImageView(this.mContext);

		bankLogo.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtil.dip2px(
						this.mContext,
						50.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						50.0F
				)
		));

		bankLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);

		bankLogo.setImageDrawable(DrawableFactory.createDrawable(
				this.mContext,
				36002L,
				5251L
		));

		((LinearLayout.LayoutParams)bankLogo.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 5.0F);

		row.addView(bankLogo);


		linear = new LinearLayout(this.mContext);

		linear.setOrientation(LinearLayout.VERTICAL);


		bankNameText = new TextView(this.mContext);


		bankNameText.setBackgroundColor(this.mContext.getResources().getColor(android.R.color.transparent));


		bankNameText.setGravity(Gravity.CENTER);


		bankNameText.setTextColor(-13421773);


		bankNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


		bankNameText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


		bankNameText.setText("");
		linear.addView(bankNameText);
		((LinearLayout.LayoutParams)bankNameText.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 5.0F);


		cardInfoText = new TextView(this.mContext);


		cardInfoText.setText("");
		cardInfoText.setBackgroundColor(this.mContext.getResources().getColor(android.R.color.transparent));
		cardInfoText.setGravity(Gravity.CENTER);
		cardInfoText.setTextColor(-6710887);
		cardInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cardInfoText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linear.addView(cardInfoText);
		((LinearLayout.LayoutParams)cardInfoText.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 5.0F);
		((LinearLayout.LayoutParams)cardInfoText.getLayoutParams()).topMargin = DensityUtil.dip2px(this.mContext, 3.0F);
		row.addView(linear);
		cardPanel.addView(row);


		// One-dip rule between the card row and the holder row, inset by 8dp on each side.
		View divider = new View(this.mContext);

		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(
						this.mContext,
						1.0F
				)
		));

		divider.setBackgroundColor(-1428300323);

		((LinearLayout.LayoutParams)divider.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		((LinearLayout.LayoutParams)divider.getLayoutParams()).rightMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		cardPanel.addView(divider);


		// The row variable is reused for the holder row; the first row is already attached, so
		// reassigning it is harmless.
		row = new LinearLayout(this.mContext);


		idLabelText = new TextView(this.mContext);

		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams)row.getLayoutParams()).setMargins(
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						0.0F
				)
		);

		idLabelText.setTextColor(-13421773);


		idLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


		idLabelText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Default label; populateViews replaces it when an "idType" extra is present.
		idLabelText.setText("持卡人");
		idLabelText.setEms(4);

		idLabelText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		row.addView(idLabelText);

		// Display-only text, not editable; validateHolderName and submitPayment read whatever is
		// shown here.
		holderNameText = new TextView(this.mContext);

		holderNameText.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		holderNameText.setGravity(Gravity.RIGHT);


		holderNameText.setTextColor(-13421773);


		holderNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		((LinearLayout.LayoutParams)holderNameText.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 2.0F);

		row.addView(holderNameText);
		cardPanel.addView(row);

		cardPanel.setPadding(
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						8.0F
				)
		);
		content.addView(cardPanel);


		// Flag string "00000000" skips every input panel, so only the card panel and Pay button
		// are built and the flagged input fields stay null.
		if (!"00000000".equals(cardElements.elementFlags))
		{
			LinearLayout inputPanel = new LinearLayout(this.mContext);

			inputPanel.setOrientation(LinearLayout.VERTICAL);


			inputPanel.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			inputPanel.setBackgroundDrawable(DrawableFactory.createDrawable(
					this.mContext,
					77150L,
					293L
			));
			((LinearLayout.LayoutParams)inputPanel.getLayoutParams()).setMargins(
					DensityUtil.dip2px(this.mContext, 5.0F),
					DensityUtil.dip2px(this.mContext, 5.0F),
					DensityUtil.dip2px(this.mContext, 5.0F),
					DensityUtil.dip2px(this.mContext, 5.0F)
			);


			// The ID-type and ID-number rows are built together when either flag 2 or 3 is set, so
			// both cardTypeText and idNoInput exist whenever either flag is used.
			if((fieldFlags[2] == '1') || (fieldFlags[3] == '1')) {


				linear = new LinearLayout(this.mContext);


				linear.setGravity(Gravity.CENTER_VERTICAL);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				linear.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				((LinearLayout.LayoutParams) linear.getLayoutParams()).setMargins(
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 5.0F),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 0.0F)
				);

				TextView idTypeLabel = new TextView(this.mContext);


				idTypeLabel.setTextColor(-13421773);


				idTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


				idTypeLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				idTypeLabel.setText("证件类型");
				idTypeLabel.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				linear.addView(idTypeLabel);


				// Plain TextView, not a picker; refreshPayButton and onClick only require it to be
				// non-empty, and submitPayment maps its text through IdType.fromName.
				cardTypeText = new TextView(this.mContext);


				cardTypeText.setText("身份证");
				cardTypeText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				cardTypeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				cardTypeText.setTextColor(-13421773);
				cardTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				cardTypeText.setGravity(Gravity.CENTER_VERTICAL);
				cardTypeText.setPadding(DensityUtil.dip2px(this.mContext, 5.0F),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 5.0F)
				);
				linear.addView(cardTypeText);
				inputPanel.addView(linear);


				linear = new LinearLayout(this.mContext);

				linear.setGravity(Gravity.CENTER_VERTICAL);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				linear.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				((LinearLayout.LayoutParams) linear.getLayoutParams()).setMargins(
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 0.0F)
				);


				TextView idNoLabel = new TextView(this.mContext);


				idNoLabel.setTextColor(-13421773);


				idNoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


				idNoLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				idNoLabel.setText("证件号");
				idNoLabel.setEms(3);

				idNoLabel.setBackgroundColor(getResources().getColor(android.R.color.transparent));

				linear.addView(idNoLabel);


				// Created only here, so idNoInput is null when flags 2 and 3 are both '0';
				// bindInputWatchers checks for null before attaching.
				idNoInput = new EableClearEditText(mContext, InputKind.IDCARD);
				idNoInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				idNoInput.setHintText("请输入准确的证件号码");
				((LinearLayout.LayoutParams) idNoInput.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 2.0F);
				linear.addView(idNoInput);
				inputPanel.addView(linear);
			}

			// PIN row; populateViews later attaches the PinKeyboard to this field's EditText.
			if (fieldFlags[6] == '1')
			{

				LinearLayout passwordRow = new LinearLayout(this.mContext);

				passwordRow.setGravity(Gravity.CENTER_VERTICAL);
				passwordRow.setOrientation(LinearLayout.HORIZONTAL);
				passwordRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				((LinearLayout.LayoutParams)passwordRow.getLayoutParams()).setMargins(
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 0.0F)
				);

				TextView passwordLabel = new TextView(this.mContext);

				passwordLabel.setTextColor(-13421773);

				passwordLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				passwordLabel.setText("密码");

				passwordLabel.setEms(3);

				passwordLabel.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				passwordRow.addView(passwordLabel);

				passwordInput = new EableClearEditText(mContext, InputKind.PASSWORD);
				passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				passwordInput.setHintText("请输入银行卡交易密码");
				((LinearLayout.LayoutParams) passwordInput.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 2.0F);
				passwordRow.addView(passwordInput);
				inputPanel.addView(passwordRow);
			}

			// Expiry and CVN2 share one horizontal row. With only one of them, its cell takes half
			// the screen width; with both, each cell is MATCH_PARENT with weight 1 and they split
			// the row equally.
			if ((fieldFlags[4] == '1') || (fieldFlags[5] == '1'))
			{
				LinearLayout expiryCvn2Row = new LinearLayout(this.mContext);
				expiryCvn2Row.setGravity(Gravity.CENTER_VERTICAL);
				expiryCvn2Row.setOrientation(LinearLayout.HORIZONTAL);
				expiryCvn2Row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				if (fieldFlags[4] == '1')
				{
					LinearLayout expiryCell = new LinearLayout(this.mContext);
					expiryCell.setGravity(Gravity.CENTER_VERTICAL);
					expiryCell.setOrientation(LinearLayout.HORIZONTAL);
					// Half of DensityUtil.getScreenWidth in pixels; -2 is
					// LayoutParams.WRAP_CONTENT for the height.
					if (fieldFlags[5] != '1')
					{
						expiryCell.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(
								mContext) / 2, -2));
					}
					else
					{
						expiryCell.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					}

					((LinearLayout.LayoutParams)expiryCell.getLayoutParams()).setMargins(
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 2.0F),
							DensityUtil.dip2px(this.mContext, 8.0F)
					);


					// Weight applies only in the two-cell case, matching the MATCH_PARENT width
					// chosen above.
					if (fieldFlags[5] == '1')
					{
						((LinearLayout.LayoutParams)expiryCell.getLayoutParams()).weight = 1.0F;
					}
					TextView expiryLabel = new TextView(this.mContext);

					expiryLabel.setEms(3);


					expiryLabel.setTextColor(-13421773);


					expiryLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

					expiryLabel.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

					expiryLabel.setText("卡有效期");

					expiryLabel.setBackgroundColor(getResources().getColor(android.R.color.transparent));

					expiryCell.addView(expiryLabel);


					expiryInput = new EableClearEditText(this.mContext,
							InputKind.VALIDITY);
					expiryInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					expiryInput.setHintText("MM/YY");
					((LinearLayout.LayoutParams)expiryInput.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 2.0F);
					expiryCell.addView(expiryInput);
					expiryCvn2Row.addView(expiryCell);
				}

				if (fieldFlags[5] == '1')
				{
					LinearLayout cvn2Cell = new LinearLayout(this.mContext);
					cvn2Cell.setGravity(Gravity.CENTER_VERTICAL);
					cvn2Cell.setOrientation(LinearLayout.HORIZONTAL);
					if (fieldFlags[4] != '1')
					{
						cvn2Cell.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(
								mContext) / 2, -2));
					}
					else
					{
						cvn2Cell.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					}

					((LinearLayout.LayoutParams)cvn2Cell.getLayoutParams()).setMargins(
							DensityUtil.dip2px(this.mContext, 2.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F)
					);


					if (fieldFlags[4] == '1')
					{
						((LinearLayout.LayoutParams)cvn2Cell.getLayoutParams()).weight = 1.0F;
					}
					TextView cvn2Label = new TextView(this.mContext);


					cvn2Label.setTextColor(-13421773);


					cvn2Label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

					cvn2Label.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

					cvn2Label.setText("CVN2");

					cvn2Label.setBackgroundColor(getResources().getColor(android.R.color.transparent));

					cvn2Cell.addView(cvn2Label);


					cvn2Input = new EableClearEditText(this.mContext, InputKind.CVN2);
					cvn2Input.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					cvn2Input.setHintText("三位数字");
					((LinearLayout.LayoutParams)cvn2Input.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 5.0F);
					cvn2Cell.addView(cvn2Input);
					expiryCvn2Row.addView(cvn2Cell);
				}
				inputPanel.addView(expiryCvn2Row);
			}

			// Input panel is attached only if at least one of its rows (flags 2 to 6) was built,
			// so an empty bordered box never appears.
			if ((fieldFlags[4] == '1')
					|| (fieldFlags[5] == '1')
					|| (fieldFlags[6] == '1')
					|| ((fieldFlags[2] == '1') || (fieldFlags[3] == '1')))
			{
				content.addView(inputPanel);
			}


			// Always built in this branch so populateViews can safely hide it or change its text
			// whichever SMS flag is set.
			smsHintText = new TextView(this.mContext);


			smsHintText.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(
							this.mContext,
							22.0F
					)
			));
			((LinearLayout.LayoutParams)smsHintText.getLayoutParams()).setMargins(
					DensityUtil.dip2px(
							this.mContext,
							8.0F
					),
					DensityUtil.dip2px(
							this.mContext,
							5.0F
					),
					DensityUtil.dip2px(
							this.mContext,
							5.0F
					),
					DensityUtil.dip2px(
							this.mContext,
							5.0F
					)
			);

			smsHintText.setText("已向你的手机发送短信验证码");


			smsHintText.setTextColor(-6710887);


			smsHintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


			smsHintText.setGravity(Gravity.CENTER);

			content.addView(smsHintText);


			// Phone and SMS rows share one bordered panel, built when either flag 0 or flag 7 is
			// '1'.
			if ((fieldFlags[0] == '1') || (fieldFlags[7] == '1'))
			{
				linear = new LinearLayout(this.mContext);


				linear.setOrientation(LinearLayout.VERTICAL);
				linear.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				linear.setPadding(
						DensityUtil.dip2px(
								this.mContext,
								8.0F
						),
						DensityUtil.dip2px(
								this.mContext,
								8.0F
						),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 8.0F)
				);

				linear.setBackgroundDrawable(DrawableFactory.createDrawable(this.mContext, 77150L, 293L));

				((LinearLayout.LayoutParams)linear.getLayoutParams()).setMargins(
						DensityUtil.dip2px(this.mContext, 5.0F),
						DensityUtil.dip2px(this.mContext, 5.0F),
						DensityUtil.dip2px(this.mContext, 5.0F),
						DensityUtil.dip2px(this.mContext, 5.0F)
				);

				if (fieldFlags[0] == '1')
				{
					LinearLayout horizontalLayout = new LinearLayout(this.mContext);
					horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
					horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
					horizontalLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					((LinearLayout.LayoutParams)horizontalLayout.getLayoutParams()).setMargins(
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F)
					);

					TextView phLabelText = new TextView(this.mContext);

					phLabelText.setTextColor(-13421773);

					phLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

					phLabelText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

					phLabelText.setText("手机号");
					phLabelText.setBackgroundColor(getResources().getColor(android.R.color.transparent));

					horizontalLayout.addView(phLabelText);

					phoneInput = new EableClearEditText(this.mContext, InputKind.PHONE);

					phoneInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					phoneInput.setHintText("请输入银行预留手机号");
					((LinearLayout.LayoutParams)phoneInput.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 5.0F);
					horizontalLayout.addView(phoneInput);

					linear.addView(horizontalLayout);
				}

				if (fieldFlags[7] == '1')
				{
					// RelativeLayout row: label on the left, send-code button on the right, and
					// the code input stretched between them by RIGHT_OF and LEFT_OF, which need
					// smsLabelId and sendCodeId to be set first.
					RelativeLayout smsRow = new RelativeLayout(this.mContext);

					smsRow.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					((RelativeLayout.LayoutParams)smsRow.getLayoutParams()).topMargin = DensityUtil.dip2px(this.mContext, 12.0F);

					TextView smsLabel = new TextView(this.mContext);
					smsLabel.setId(smsLabelId);
					smsLabel.setTextColor(-13421773);
					smsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					smsLabel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					((RelativeLayout.LayoutParams)smsLabel.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
					((RelativeLayout.LayoutParams)smsLabel.getLayoutParams()).setMargins(
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 5.0F),
							DensityUtil.dip2px(this.mContext, 8.0F)
					);
					smsLabel.setText("验证码");
					smsLabel.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
					smsRow.addView(smsLabel);

					// Exists only when flag 7 is '1'; populateViews and onClick touch it only in
					// that case, since onClick compares references and a null field never matches
					// a clicked view.
					sendCodeButton = new Button(this.mContext);
					sendCodeButton.setId(sendCodeId);
					sendCodeButton.setBackgroundDrawable(DrawableFactory.createStateDrawable(
							this.mContext,
							3102L,
							351L,
							3102L,
							351L,
							2761L,
							337L
					));

					sendCodeButton.setTextColor(Color.WHITE);

					sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

					sendCodeButton.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					((RelativeLayout.LayoutParams)sendCodeButton.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
					((RelativeLayout.LayoutParams)sendCodeButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					((RelativeLayout.LayoutParams)sendCodeButton.getLayoutParams()).setMargins(
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F)
					);
					sendCodeButton.setText("获取验证码");
					sendCodeButton.setPadding(
							DensityUtil.dip2px(
									this.mContext,
									5.0F
							),
							DensityUtil.dip2px(
									this.mContext,
									5.0F
							),
							DensityUtil.dip2px(
									this.mContext,
									5.0F
							),
							DensityUtil.dip2px(
									this.mContext,
									5.0F
							)
					);
					smsRow.addView(sendCodeButton);

					// Must be added after the label and button so that its RIGHT_OF and LEFT_OF
					// anchors are already in the row.
					smsCodeInput = new EableClearEditText(this.mContext, InputKind.SMSCODE);
					smsCodeInput.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					smsCodeInput.setHintText("六位验证码");
					((RelativeLayout.LayoutParams)smsCodeInput.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, smsLabelId);
					((RelativeLayout.LayoutParams)smsCodeInput.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, sendCodeId);
					((RelativeLayout.LayoutParams)smsCodeInput.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
					((RelativeLayout.LayoutParams)smsCodeInput.getLayoutParams()).setMargins(
							DensityUtil.dip2px(this.mContext, 0.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 0.0F),
							DensityUtil.dip2px(this.mContext, 8.0F)
					);
					smsRow.addView(smsCodeInput);
					linear.addView(smsRow);
				}
				content.addView(linear);
			}
		}
		// Built for every flag combination and placed last in the scrolling column; it stays
		// disabled until populateViews and the input watchers decide otherwise.
		this.payButton = new Button(this.mContext);
		this.payButton.setText("支付");
		this.payButton.setGravity(Gravity.CENTER);
		this.payButton.setTextColor(Color.WHITE);
		this.payButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.payButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(this.mContext, 47.0F)));
		((LinearLayout.LayoutParams)this.payButton.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		((LinearLayout.LayoutParams)this.payButton.getLayoutParams()).rightMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		((LinearLayout.LayoutParams)this.payButton.getLayoutParams()).topMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		((LinearLayout.LayoutParams)this.payButton.getLayoutParams()).bottomMargin = DensityUtil.dip2px(this.mContext, 5.0F);

		this.payButton.setBackgroundDrawable(DrawableFactory.createStateDrawable(this.mContext, 3102L, 351L, 3102L, 351L, 2761L, 337L));
		content.addView(this.payButton);
		scrollView.addView(content);
		// Added after the title bar and keyboard container so that both anchors of the scroll
		// view's rules already exist in root.
		root.addView(scrollView);

		return root;
	}

	/**
	 * Accepts the launch only if the Intent has the expected action, a non-empty "orderInfo"
	 * extra, and both the "Elements" and "Bank" parcelables; any failure shows a message, finishes
	 * the activity and returns false so onCreate builds nothing.
	 */
	protected boolean parseIntentArgs()
	{
		boolean ret = true;
		// getExtras() is used without a null check, so callers must always send extras with this
		// action.
		if (!("com.valnovio.wepayplatform_sdk.action.BindedBankcardPay".equals(getIntent().getAction()))
				|| (TextUtils.isEmpty(getIntent().getExtras().getString("orderInfo"))))
		{
			ToastUtils.show(this, "非法请求");
			finish();
			ret = false;
		}
		else
		{
			// The casts assume the parcelables were written as these exact types; a missing key
			// gives null and is caught just below.
			cardElements = (BankCardElements) getIntent().getExtras().getParcelable("Elements");
			bank = (Bank) getIntent().getExtras().getParcelable("Bank");
			amount = getIntent().getExtras().getLong("Amount");
			if ((cardElements == null) || (bank==null))
			{
				ToastUtils.show(this, "非法请求");
				finish();
				ret = false;
			}
			else
			{
				// An empty flag string leaves fieldFlags null, which the next check rejects. The
				// rest of the class reads indexes 0 to 7, so the string must have at least eight
				// characters.
				if (!TextUtils.isEmpty(cardElements.elementFlags))
				{
					fieldFlags = cardElements.elementFlags.toCharArray();
				}
				if (this.fieldFlags == null)
				{
					ToastUtils.show(this, "数据错误");
					finish();
					ret = false;
				}
			}
		}
		return ret;
	}

    /**
     * Handles ConfirmDialog button clicks; which 1 and every other value dismiss the current
     * dialog in the same way.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 1)
        {
			ConfirmDialog.dismissCurrent();
		}
        else
        {
			ConfirmDialog.dismissCurrent();
		}
    }

	/**
	 * Pay tap re-runs each flagged check with messages, in order holder, ID type, ID number,
	 * expiry, CVN2, PIN, phone, SMS code; the first failure shows its message and stops, so only
	 * one message appears per tap.
	 */
	@Override
	public void onClick(View v) {
		if (this.payButton == v)
		{
			// Holder is checked here even though refreshPayButton skips it, so a non-Chinese
			// holder text can reach this point with Pay enabled and be rejected only now.
			if ((fieldFlags[1] == '1') && (!validateHolderName(true))) return;
			if ((fieldFlags[2] == '1') && (TextUtils.isEmpty(cardTypeText.getText().toString()
					.trim())))
			{
				ToastUtils.show(this, "请选择证件类型");
				return;
			}
			if ((fieldFlags[3] == '1') && (!validateIdNo(true))) return;
			if ((fieldFlags[4] == '1') && (!validateExpiry(true))) return;
			if ((fieldFlags[5] == '1') && (!validateCvn2(true))) return;
			if ((fieldFlags[6] == '1') && (!validatePassword(true))) return;
			if ((fieldFlags[0] == '1') && (!validatePhone(true))) return;
			if ((fieldFlags[7] == '1') && (!validateSmsCode(true))) return;

			// Reached only when every flagged field passed its full check.
			submitPayment();
		}
		else if (this.sendCodeButton == v)
		{
			// A tap on the send-code button, which is only wired when flag 7 is '1', starts the
			// SMS request.
			requestSmsCode();
		}
	}

	/**
	 * Steps run in a fixed order: window feature, then argument parsing, then layout, then wiring.
	 * createContentView needs the parsed data, and populateViews needs the built views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android only accepts window features before setContentView, so this must stay ahead of
		// the layout call below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// When parsing fails, the activity has already been finished and no content is set.
		if (parseIntentArgs())
		{
			setContentView(createContentView());
			populateViews();
		}
	}

	/**
	 * Hides the PIN keyboard if it is still visible and then releases it; nothing else is held for
	 * cleanup here.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (secureKeyboard !=null)
		{
			if (secureKeyboard.isKeyboardShown())
			{
				secureKeyboard.hideKeyboard();
			}
			secureKeyboard.release();
		}
	}

	/**
	 * Back first closes the PIN keyboard if it is showing and consumes the event; only a second
	 * Back, or Back with no keyboard shown, reaches the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (secureKeyboard!=null) && (secureKeyboard.isKeyboardShown()))
		{
			secureKeyboard.hideKeyboard();
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;

	}

}
