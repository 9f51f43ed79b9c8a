package com.valnovio.wepayplatform;

import android.content.DialogInterface;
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

public final class BindedBankcardPayActivity extends BaseActivity implements android.content.DialogInterface.OnClickListener,
		android.view.View.OnClickListener
{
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
	PinKeyboard			secureKeyboard;
	PinKeyboardListener	keyboardListener = new PinKeyboardCallback(this);
	long				amount = 0;

	Handler				handler = new Handler();
	LoadingDialog2		progressDialog  = null;
	int					titleBarId = 0x01000114;
	int					smsLabelId      = 0x01000117;
	int					sendCodeId    = 0x01000115;
	int					keyboardContainerId = 0x01000118;
	int					countdownSeconds = 60;

	Runnable			checkActivityTask = new CountdownRunnable(this);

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

	private void populateViews()
	{
		this.payButton.setEnabled(false);
		bankNameText.setText(bank.bankName);
		cardInfoText.setText(String.format("尾号%s  %s",
				this.bank.cardNo.substring(
						this.bank.cardNo.length() - 4,
						this.bank.cardNo.length()
				),
				"1".equals(cardElements.cardType)
						? "借记卡"
						: ("2".equals(cardElements.cardType) ? "信用卡" : "贷记卡")
		));
		if (!TextUtils.isEmpty(bank.bankLogo))
		{
			ApiClient.loadImage(bankLogo, bank.bankLogo);
		}

		if (!"00000000".equals(cardElements.elementFlags))
		{
			if (fieldFlags[6] == '1')
			{
				passwordInput.getEditText().requestFocus();
				secureKeyboard = new PinKeyboard(this, keyboardContainer, passwordInput.getEditText(), keyboardListener);
				passwordInput.setOnInputClickListener(new PasswordClickListener(this));
				passwordInput.getEditText().setOnTouchListener(new PasswordTouchHandler(this));
				passwordInput.getEditText().setOnFocusChangeListener(new PasswordFocusListener(this));

				passwordInput.getEditText().requestFocus();
				secureKeyboard.showKeyboard();
				ToastUtils.setInputLimit(passwordInput.getEditText(), 6, 129);
				if (smsCodeInput != null)
				{
					ToastUtils.setInputLimit(smsCodeInput.getEditText(), 6, 2);
				}
			}
			if (fieldFlags[7] == '1')
			{
				sendCodeButton.setOnClickListener(this);
				sendCodeButton.setEnabled(false);
				handler.post(checkActivityTask);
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

		if (getIntent().getExtras().containsKey("idType"))
		{
			int idType = Integer.valueOf(getIntent().getExtras().getString("idType")).intValue();
			String[] idTypes = {"身份证", "军官证", "护照", "回乡证", "台胞证", "警官证", "士兵证", "其他证件"};
			idLabelText.setText("证件号");
			holderNameText.setText(getIntent().getExtras().getString("idNo"));
		}

		this.payButton.setOnClickListener(this);

		this.backButton.setOnClickListener(new BackClickListener(this));

		bindInputWatchers();
	}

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

	private void bindInputWatchers()
	{
		if ("00000000".equals(cardElements.elementFlags))
		{
			this.payButton.setEnabled(true);
		}
		else
		{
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

	final void refreshPayButton()
	{
		boolean enabled = true;
		if (fieldFlags[0] == '1')
		{
			enabled = validatePhone(false);
		}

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
		this.payButton.setEnabled(enabled);
	}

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

	final void dismissProgress()
	{
		if ((progressDialog != null) && progressDialog.isShowing())
		{
			progressDialog.cancel();
		}
	}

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

	private void requestSmsCode()
	{
		sendCodeButton.setEnabled(false);

		progressDialog = com.valnovio.wepayplatform.widgets.LoadingDialog2.showLoading(this.mContext, "", "获取验证码...", false);

		RequestPacket packet = new RequestPacket();
		try
		{
			JSONObject json = ApiClient.createRequestJson(this);

			json.put("param", new JSONObject()
					.put("merchantCode", cardElements.merchantCode)
					.put("orderId", cardElements.orderId)
					.put("cardNoId", bank.cardNoId)
					.put("memberId", AppConfig.memberId)
					.put("payType", "03"));

			packet.addParam("PACKET", json.toString());

			ApiClient.post(this, "auth/sms.do", packet, new ApiResponse(),
					new SmsRequestCallback(this));
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			ToastUtils.show(this, "验证码获取失败");

			dismissProgress();
		}
	}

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

	private void submitPayment()
	{
		if ((progressDialog != null) && progressDialog.isShowing())
		{
			progressDialog.cancel();
		}

		progressDialog = com.valnovio.wepayplatform.widgets.LoadingDialog2.showLoading(this.mContext, "", "支付中...", false);

		RequestPacket packet = new RequestPacket();
		try
		{
			JSONObject json = ApiClient.createRequestJson(this);

			JSONObject jsonParam = new JSONObject()
				.put("merchantCode", cardElements.merchantCode)
				.put("token", AppConfig.token);

			JSONObject jsonSrc = new JSONObject()
					.put("merchantCode", cardElements.merchantCode)
					.put("orderId", cardElements.orderId)
					.put("memberId", AppConfig.memberId)
					.put("payType", "03")
					.put("cardNoId", bank.cardNoId);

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
				jsonSrc.put("idType", com.valnovio.wepayplatform.model.IdType.fromName(cardTypeText.getText().toString().trim()).getCode());
			}

			if (fieldFlags[3] == '1')
			{
				jsonSrc.put("idNo", ValnovioCrypto.TripleDes_Encrypt(idNoInput.getInputText().toString().trim()
						.getBytes(), com.valnovio.wepayplatform.util.AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			}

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
				jsonSrc.put("pin", secureKeyboard.getEncryptedPin(AppConfig.sessionKey));
			}

			if (fieldFlags[7] == '1')
			{
				jsonSrc.put("smsCode", ValnovioCrypto.TripleDes_Encrypt(smsCodeInput.getInputText().toString().trim()
						.getBytes(), com.valnovio.wepayplatform.util.AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			}
			jsonSrc.put("isBind", "Y");

			jsonParam.put("packChiper", ValnovioCrypto.TripleDes_Encrypt(jsonSrc.toString().trim()
					.getBytes(), AppConfig.packKey.getBytes()));

			json.put("param", jsonParam);

			packet.addParam("PACKET", json.toString());

			ApiClient.post(this, "auth/pay.do", packet, new PayResponse(),
					new PayRequestCallback(this));
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			dismissProgress();
			ConfirmDialog.showMessage(this, "支付失败", "确定", null,null, false);
		}
	}

	protected View createContentView()
	{
		RelativeLayout rel = new RelativeLayout(this.mContext);
		rel.setBackgroundColor(-1381654);
		RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(
				-1, -1);

		LinearLayout linear;

		LinearLayout tr;

		RelativeLayout rn = new RelativeLayout(this.mContext);

		RelativeLayout rt = rn;

		rt.setId(titleBarId);

		rt.setBackgroundColor(-13815751);


		TextView luu = new TextView(this.mContext);

		TextView ci = luu;

		String str = "付款";

		ci.setText(str);


		luu.setBackgroundColor(getResources().getColor(android.R.color.transparent));


		luu.setGravity(Gravity.CENTER);


		luu.setTextColor(-1);


		luu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);


		luu.setLayoutParams(new RelativeLayout.LayoutParams(
				-2, -2));
		rt.addView(luu);
		((RelativeLayout.LayoutParams)luu.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);


		ImageView ig = new ImageView(this.mContext);

		backButton = ig;

		RelativeLayout.LayoutParams lay = new RelativeLayout.LayoutParams(
				-2, -1);

		lay.addRule(RelativeLayout.CENTER_VERTICAL);

		lay.leftMargin = DensityUtil.dip2px(this.mContext, 5.0F);

		backButton.setImageDrawable(DrawableFactory.createPressedDrawable(
				this.mContext,
				41839L,
				1300L,
				43143L,
				1458L
		));


		backButton.setAdjustViewBounds(true);

		rt.addView(backButton, lay);
		rel.addView(rt, new RelativeLayout.LayoutParams(
				-1,
				DensityUtil.dip2px(this.mContext, 50.0F)
		));
		keyboardContainer = new FrameLayout(this.mContext);
		keyboardContainer.setId(keyboardContainerId);

		keyboardContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((RelativeLayout.LayoutParams)keyboardContainer.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rel.addView(keyboardContainer);

		ScrollView sc = new ScrollView(this.mContext);

		sc.setFadingEdgeLength(0);


		sc.setLayoutParams(new RelativeLayout.LayoutParams(
				-1, -1));
		((RelativeLayout.LayoutParams)sc.getLayoutParams()).addRule(RelativeLayout.BELOW, titleBarId);
		((RelativeLayout.LayoutParams)sc.getLayoutParams()).addRule(RelativeLayout.ABOVE, keyboardContainerId);

		tr = new LinearLayout(this.mContext);

		linear = tr;

		linear.setOrientation(LinearLayout.VERTICAL);


		linear.setLayoutParams(new LinearLayout.LayoutParams(
				-1, -1));

		LinearLayout luanscoutronlin = new LinearLayout(this.mContext);

		linear = luanscoutronlin;

		linear.setOrientation(LinearLayout.VERTICAL);


		linear.setLayoutParams(new LinearLayout.LayoutParams(
				-1, -2));
		linear.setBackgroundDrawable(DrawableFactory.createDrawable(
				this.mContext,
				77150L,
				293L
		));
		((LinearLayout.LayoutParams)linear.getLayoutParams()).setMargins(
				DensityUtil.dip2px(this.mContext, 5.0F),
				DensityUtil.dip2px(this.mContext, 5.0F),
				DensityUtil.dip2px(this.mContext, 5.0F),
				DensityUtil.dip2px(this.mContext, 5.0F)
		);

		linear.setPadding(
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


		LinearLayout zah = new LinearLayout(this.mContext);


		TextView slp = new TextView(this.mContext);


		zah = new LinearLayout(this.mContext);

		LinearLayout lnh = zah;

		lnh.setGravity(Gravity.CENTER_VERTICAL);
		lnh.setOrientation(LinearLayout.HORIZONTAL);
		lnh.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams)lnh.getLayoutParams()).setMargins(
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

		ImageView image = bankLogo;

		image.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtil.dip2px(
						this.mContext,
						50.0F
				),
				DensityUtil.dip2px(
						this.mContext,
						50.0F
				)
		));

		image.setScaleType(ImageView.ScaleType.CENTER_CROP);

		image.setImageDrawable(DrawableFactory.createDrawable(
				this.mContext,
				36002L,
				5251L
		));

		((LinearLayout.LayoutParams)bankLogo.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 5.0F);

		lnh.addView(bankLogo);


		LinearLayout shu = new LinearLayout(this.mContext);

		linear = shu;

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
		lnh.addView(linear);
		luanscoutronlin.addView(lnh);


		View vew = new View(this.mContext);

		View localView1 = vew;

		localView1.setLayoutParams(new LinearLayout.LayoutParams(
				-1,
				DensityUtil.dip2px(
						this.mContext,
						1.0F
				)
		));

		localView1.setBackgroundColor(-1428300323);

		((LinearLayout.LayoutParams)vew.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		((LinearLayout.LayoutParams)vew.getLayoutParams()).rightMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		luanscoutronlin.addView(vew);


		zah = new LinearLayout(this.mContext);

		lnh = zah;


		idLabelText = new TextView(this.mContext);

		TextView slp1 = idLabelText;

		lnh.setGravity(Gravity.CENTER_VERTICAL);
		lnh.setOrientation(LinearLayout.HORIZONTAL);
		lnh.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams)lnh.getLayoutParams()).setMargins(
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

		slp1.setTextColor(-13421773);


		slp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


		idLabelText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		idLabelText.setText("持卡人");
		idLabelText.setEms(4);

		idLabelText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		lnh.addView(idLabelText);

		holderNameText = new TextView(this.mContext);

		TextView luanscout = holderNameText;

		luanscout.setLayoutParams(new LinearLayout.LayoutParams(
				-1, -2));

		luanscout.setGravity(Gravity.RIGHT);


		holderNameText.setTextColor(-13421773);


		holderNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		((LinearLayout.LayoutParams)holderNameText.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 2.0F);

		lnh.addView(holderNameText);
		luanscoutronlin.addView(lnh);

		luanscoutronlin.setPadding(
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
		tr.addView(luanscoutronlin);


		if (!"00000000".equals(cardElements.elementFlags))
		{
			LinearLayout ll = new LinearLayout(this.mContext);

			LinearLayout luanscoutronobjlidardianguaseqikabobos = ll;

			luanscoutronobjlidardianguaseqikabobos.setOrientation(LinearLayout.VERTICAL);


			luanscoutronobjlidardianguaseqikabobos.setLayoutParams(new LinearLayout.LayoutParams(
					-1, -2));
			luanscoutronobjlidardianguaseqikabobos.setBackgroundDrawable(DrawableFactory.createDrawable(
					this.mContext,
					77150L,
					293L
			));
			((LinearLayout.LayoutParams)luanscoutronobjlidardianguaseqikabobos.getLayoutParams()).setMargins(
					DensityUtil.dip2px(this.mContext, 5.0F),
					DensityUtil.dip2px(this.mContext, 5.0F),
					DensityUtil.dip2px(this.mContext, 5.0F),
					DensityUtil.dip2px(this.mContext, 5.0F)
			);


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

				TextView luanTextView = new TextView(this.mContext);


				luanTextView.setTextColor(-13421773);


				luanTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


				luanTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				luanTextView.setText("证件类型");
				luanTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				linear.addView(luanTextView);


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
				luanscoutronobjlidardianguaseqikabobos.addView(linear);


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


				TextView no = new TextView(this.mContext);


				no.setTextColor(-13421773);


				no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


				no.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				no.setText("证件号");
				no.setEms(3);

				no.setBackgroundColor(getResources().getColor(android.R.color.transparent));

				linear.addView(no);


				idNoInput = new EableClearEditText(mContext, InputKind.IDCARD);
				idNoInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				idNoInput.setHintText("请输入准确的证件号码");
				((LinearLayout.LayoutParams) idNoInput.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 2.0F);
				linear.addView(idNoInput);
				luanscoutronobjlidardianguaseqikabobos.addView(linear);
			}

			if (fieldFlags[6] == '1')
			{

				LinearLayout sdsd = new LinearLayout(this.mContext);

				LinearLayout luanscoutron = sdsd;

				luanscoutron.setGravity(Gravity.CENTER_VERTICAL);
				luanscoutron.setOrientation(LinearLayout.HORIZONTAL);
				luanscoutron.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				((LinearLayout.LayoutParams)luanscoutron.getLayoutParams()).setMargins(
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 8.0F),
						DensityUtil.dip2px(this.mContext, 0.0F)
				);

				TextView sdswdewqwe = new TextView(this.mContext);

				TextView sdsw = sdswdewqwe;

				sdsw.setTextColor(-13421773);

				sdsw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				sdsw.setLayoutParams(new LinearLayout.LayoutParams(
						-2, -2));

				sdsw.setText("密码");

				sdsw.setEms(3);

				sdsw.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				luanscoutron.addView(sdsw);

				passwordInput = new EableClearEditText(mContext, InputKind.PASSWORD);
				passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				passwordInput.setHintText("请输入银行卡交易密码");
				((LinearLayout.LayoutParams) passwordInput.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 2.0F);
				luanscoutron.addView(passwordInput);
				luanscoutronobjlidardianguaseqikabobos.addView(luanscoutron);
			}

			if ((fieldFlags[4] == '1') || (fieldFlags[5] == '1'))
			{
				LinearLayout sdsw1 = new LinearLayout(this.mContext);
				LinearLayout sdsw2 = sdsw1;
				sdsw2.setGravity(Gravity.CENTER_VERTICAL);
				sdsw2.setOrientation(LinearLayout.HORIZONTAL);
				sdsw2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				if (fieldFlags[4] == '1')
				{
					LinearLayout sdsw12 = new LinearLayout(this.mContext);
					sdsw2 = sdsw12;
					sdsw2.setGravity(Gravity.CENTER_VERTICAL);
					sdsw2.setOrientation(LinearLayout.HORIZONTAL);
					if (fieldFlags[5] != '1')
					{
						sdsw2.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(
								mContext) / 2, -2));
					}
					else
					{
						sdsw2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					}

					((LinearLayout.LayoutParams)sdsw2.getLayoutParams()).setMargins(
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 2.0F),
							DensityUtil.dip2px(this.mContext, 8.0F)
					);


					if (fieldFlags[5] == '1')
					{
						((LinearLayout.LayoutParams)sdsw2.getLayoutParams()).weight = 1.0F;
					}
					slp1 = new TextView(this.mContext);
					TextView sdsw3 = slp1;
					TextView sdsw4 = sdsw3;

					sdsw4.setEms(3);


					sdsw4.setTextColor(-13421773);


					sdsw4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

					sdsw4.setLayoutParams(new LinearLayout.LayoutParams(
							-2, -2));

					sdsw4.setText("卡有效期");

					sdsw3.setBackgroundColor(getResources().getColor(android.R.color.transparent));

					sdsw2.addView(sdsw3);


					expiryInput = new EableClearEditText(this.mContext,
							InputKind.VALIDITY);
					expiryInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					expiryInput.setHintText("MM/YY");
					((LinearLayout.LayoutParams)expiryInput.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 2.0F);
					sdsw2.addView(expiryInput);
					sdsw1.addView(sdsw2);
				}

				if (fieldFlags[5] == '1')
				{
					LinearLayout dxs = new LinearLayout(this.mContext);
					sdsw2 = dxs;
					sdsw2.setGravity(Gravity.CENTER_VERTICAL);
					sdsw2.setOrientation(LinearLayout.HORIZONTAL);
					if (fieldFlags[4] != '1')
					{
						sdsw2.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(
								mContext) / 2, -2));
					}
					else
					{
						sdsw2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					}

					((LinearLayout.LayoutParams)sdsw2.getLayoutParams()).setMargins(
							DensityUtil.dip2px(this.mContext, 2.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F),
							DensityUtil.dip2px(this.mContext, 8.0F)
					);


					if (fieldFlags[4] == '1')
					{
						((LinearLayout.LayoutParams)sdsw2.getLayoutParams()).weight = 1.0F;
					}
					slp1 = new TextView(this.mContext);

					TextView sdsw3 = slp1;

					TextView sdsw4 = sdsw3;


					sdsw4.setTextColor(-13421773);


					sdsw4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

					sdsw4.setLayoutParams(new LinearLayout.LayoutParams(
							-2, -2));

					sdsw4.setText("CVN2");

					sdsw3.setBackgroundColor(getResources().getColor(android.R.color.transparent));

					sdsw2.addView(sdsw3);


					cvn2Input = new EableClearEditText(this.mContext, InputKind.CVN2);
					cvn2Input.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					cvn2Input.setHintText("三位数字");
					((LinearLayout.LayoutParams)cvn2Input.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 5.0F);
					sdsw2.addView(cvn2Input);
					sdsw1.addView(sdsw2);
				}
				luanscoutronobjlidardianguaseqikabobos.addView(sdsw1);
			}

			if ((fieldFlags[4] == '1')
					|| (fieldFlags[5] == '1')
					|| (fieldFlags[6] == '1')
					|| ((fieldFlags[2] == '1') || (fieldFlags[3] == '1')))
			{
				tr.addView(luanscoutronobjlidardianguaseqikabobos);
			}


			smsHintText = new TextView(this.mContext);


			smsHintText.setLayoutParams(new LinearLayout.LayoutParams(
					-1,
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

			tr.addView(smsHintText);


			if ((fieldFlags[0] == '1') || (fieldFlags[7] == '1'))
			{
				linear = new LinearLayout(this.mContext);


				linear.setOrientation(LinearLayout.VERTICAL);
				linear.setLayoutParams(new LinearLayout.LayoutParams(
						-1, -2));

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

					sendCodeButton.setTextColor(-1);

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
				tr.addView(linear);
			}
		}
		this.payButton = new Button(this.mContext);
		str = "支付";
		this.payButton.setText(str);
		this.payButton.setGravity(Gravity.CENTER);
		this.payButton.setTextColor(-1);
		this.payButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		this.payButton.setLayoutParams(new LinearLayout.LayoutParams(-1,
				DensityUtil.dip2px(this.mContext, 47.0F)));
		((LinearLayout.LayoutParams)this.payButton.getLayoutParams()).leftMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		((LinearLayout.LayoutParams)this.payButton.getLayoutParams()).rightMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		((LinearLayout.LayoutParams)this.payButton.getLayoutParams()).topMargin = DensityUtil.dip2px(this.mContext, 8.0F);

		((LinearLayout.LayoutParams)this.payButton.getLayoutParams()).bottomMargin = DensityUtil.dip2px(this.mContext, 5.0F);

		this.payButton.setBackgroundDrawable(DrawableFactory.createStateDrawable(this.mContext, 3102L, 351L, 3102L, 351L, 2761L, 337L));
		tr.addView(this.payButton);
		sc.addView(tr);
		rel.addView(sc);

		return rel;
	}

	protected boolean parseIntentArgs()
	{
		boolean ret = true;
		if (!("com.valnovio.wepayplatform_sdk.action.BindedBankcardPay".equals(getIntent().getAction()))
				|| (TextUtils.isEmpty(getIntent().getExtras().getString("orderInfo"))))
		{
			ToastUtils.show(this, "非法请求");
			finish();
			ret = false;
		}
		else
		{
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

	@Override
	public void onClick(View v) {
		if (this.payButton == v)
		{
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

			submitPayment();
		}
		else if (this.sendCodeButton == v)
		{
			requestSmsCode();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (parseIntentArgs())
		{
			setContentView(createContentView());
			populateViews();
		}
	}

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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		if ((keyCode == 4) && (secureKeyboard!=null) && (secureKeyboard.isKeyboardShown()))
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
