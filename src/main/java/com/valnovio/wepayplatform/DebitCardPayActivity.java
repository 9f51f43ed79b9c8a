/*
 * Shows a bank-card payment form built entirely in code, containing only the input rows that the
 * Elements parcelable's eight-character elementFlags string switches on, and sends an SMS-code
 * request and an encrypted payment request. onCreate runs checkIntentParams first, which fills
 * elements and featureFlags. buildContentView then creates the flagged views, bindViews fills them
 * and attaches listeners, and bindValidation hooks up the live checks last, so each step relies on
 * fields set by the one before. Each validator takes a flag: false gives the quiet, often looser
 * check that updateSubmitState uses to enable the pay button, and true gives the strict check with
 * toasts that runs on click. featureFlags, elements, progressDialog and the input fields are
 * shared by these steps and by the helper listener and callback objects, each of which is handed
 * this activity.
 */
package com.valnovio.wepayplatform;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnovio.wepayplatform.net.RequestPacket;
import com.valnovio.wepayplatform.util.AmountFormatter;
import com.valnovio.wepayplatform.util.DensityUtil;
import com.valnovio.wepayplatform.util.ToastUtils;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.ApiClient;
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
 * 储蓄卡支付
 */
public final class DebitCardPayActivity extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener {

	/**返回按钮**/
	ImageView backIcon;
	
	/**输入框--手机号**/
	EableClearEditText phoneInput;
	/**输入框--持卡人**/
	EableClearEditText holderInput;
	/**输入框--身份证号**/
	EableClearEditText idNoInput;
	/**输入框--有效期**/
	EableClearEditText expiryInput;
	/**输入框--CVN2**/
	EableClearEditText cvn2Input;
	/**输入框--密码 **/
	EableClearEditText passwordInput;
	/**密码键盘*/
	PinKeyboard pinKeyboard;
	/**键盘容器**/
	FrameLayout keyboardContainer;
	/**输入框--验证码**/
	EableClearEditText smsCodeInput;
	/**输入框--验证码获取按钮 **/
	Button smsButton;
	
	/**信息容器--已知证件信息的标签和号码**/
	TextView idLabel;
	/**
	 * Created only when the IsAuth extra is true; bindViews puts the idNo extra into it.
	 */
	TextView idNoText;
	/**信息容器--证件类型(idType)**/
	TextView idTypeText;
	/**信息容器--卡号和卡类型**/
	TextView cardInfoText;
	/**信息容器--银行名称**/
	TextView bankNameText;
	/**
	 * Starts with a drawable from the app assets, and bindViews replaces it with
	 * ApiClient.loadImage only when elements.bankLogo is non-empty.
	 */
	ImageView cardLogo;

	/**署约复选框**/
	CheckBox payAgreementBox;
	
	/**支付按钮**/
	Button payButton;
	
	/**调度器**/
	Handler handler = new Handler();
	/**输入框状态标志**/
	char[] featureFlags = null;
	
	/**
	 * Handed to the PinKeyboard constructor in bindViews, so it only takes effect when flag 6
	 * (password) is set.
	 */
	PinKeyboardListener pinKeyboardListener = new KeyboardListenerImpl(this);
	/**请求参数数据**/
	BankCardElements elements = null;

	/**短信验证码尚未获取**/
	boolean smsCodeNotFetched=true;
	
	/**视图编号**/
	public int titleBarId =0x01000114;		//16777492
	public int contentId = 0x01000116;		//16777494
	/**
	 * Given to the SMS label so the code input can use RIGHT_OF; RelativeLayout rules only resolve
	 * against views that carry an id.
	 */
	public int smsLabelId = 0x01000117;		//16777495
	/**
	 * Given to the SMS button so the code input can use LEFT_OF and stretch between the label and
	 * the button.
	 */
	public int smsButtonId = 0x01000115;	//16777493
	/**
	 * Needed for the ScrollView's ABOVE rule, which keeps the scrolling form above the
	 * bottom-pinned keyboard container.
	 */
	public int keyboardContainerId = 0x01000118; //16777496

	/**进度框**/
	LoadingDialog2 progressDialog = null;
	/**验证码倒计时秒数**/
	int smsCountdown = 60;
	Runnable countdownRunnable = new CountdownTask(this);

	/**
	 * Serves as the button listener for the failure ConfirmDialog shown by submitPayment;
	 * whichever button is pressed, the current dialog is dismissed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which==1) {
			ConfirmDialog.dismissCurrent();
		} else {
			ConfirmDialog.dismissCurrent();
		}
	}

	@Override
	public void onClick(View clickedButton) {
		// Checks run in a fixed order (holder, ID type, ID number, expiry, CVN2, password, phone,
		// SMS code, agreement), so the phone is checked after the password even though it is flag
		// 0. The first failure shows its toast and returns. For example, with flags "10000001" and
		// an empty phone field, only "请输入手机号码" appears and nothing is sent.
		if (payButton==clickedButton) {
			if (featureFlags[1]=='1') if (!validateHolder(true)) return;
			if (featureFlags[2]=='1') if (TextUtils.isEmpty(idTypeText.getText().toString().trim())) {ToastUtils.show(DebitCardPayActivity.this, "请选择证件类型");return;}
			if (featureFlags[3]=='1') if (!validateIdNo(true)) return;
			if (featureFlags[4]=='1') if (!validateExpiry(true)) return;
			if (featureFlags[5]=='1') if (!validateCvn2(true)) return;
			if (featureFlags[6]=='1') if (!validatePassword(true)) return;
			if (featureFlags[0]=='1') if (!validatePhone(true)) return;
			if (featureFlags[7]=='1') if (!validateSmsCode(true)) return;
			if (!checkAgreement(true)) return;
			// A correctly formed six-digit code would otherwise pass. While smsCodeNotFetched is
			// still true, the payment is refused with a prompt to fetch a code first.
			if (featureFlags[7]=='1' && smsCodeNotFetched){ ToastUtils.show(DebitCardPayActivity.this, "请先获取验证码");return; }
			submitPayment();
		} else if (passwordInput==clickedButton) {
			// The password box is driven by the PinKeyboard built in bindViews, so the system soft
			// keyboard is hidden here to keep the two from showing at once.
			passwordInput.setFocusable(true);
			DensityUtil.hideSoftInput(getWindow().getDecorView());			
		} else if (smsButton==clickedButton) {
			// Strict phone validation runs before any request, so an invalid number only produces
			// a toast and the SMS button stays enabled.
			if (validatePhone(true)) requestSmsCode();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// checkIntentParams must succeed before anything else. It sets elements and featureFlags,
		// which every later step dereferences, and on bad input it has already called finish, so
		// no view is built.
		super.onCreate(savedInstanceState);

		if (checkIntentParams()) {
			// requestWindowFeature only takes effect before content is set, so it has to come
			// before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			setContentView(buildContentView());
			// bindViews runs after the layout exists because it writes into the views that
			// buildContentView assigned to the fields.
			bindViews();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any launched activity that returns RESULT_OK closes this screen as well. requestCode is
		// not examined, so every child result is treated the same way.
		if (RESULT_OK==resultCode) {
			finish();
		}
	}
	
	/**适配器数据绑定**/
	private void bindViews() {
		// 状态堆叠 (0手机号 1姓名 2证件类型 3证件号码 4有效期 5CVN2 6密码 7短信验证码)
		payButton.setEnabled(false);
		// 银行名称
		bankNameText.setText(elements.bankName);
		// 银行卡相关信息
		cardInfoText.setText(String.format("尾号%s  %s", elements.cardNo.substring(elements.cardNo.length()-4, elements.cardNo.length()),
				"1".equals(elements.cardType)?"借记卡":"2".equals(elements.cardType)?"信用卡":"贷记卡"));
		// 认证支付时的已知信息
		if (getIntent().getExtras().containsKey("idType")) {
			Integer.valueOf(getIntent().getExtras().getString("idType")).intValue();
			String [] dictValues = new String [] {"身份证","军官证","护照","回乡证","台胞证","警官证","士兵证","其他证件"};
			// In the known-information row, the label built as "持卡人" is switched to "证件号", and the
			// ID number from the extras is shown beside it.
			idLabel.setText("证件号");
			idNoText.setText(getIntent().getExtras().getString("idNo"));
		}
		// 银行Logo
		if (!TextUtils.isEmpty(elements.bankLogo))
			ApiClient.loadImage(cardLogo, elements.bankLogo);
		// Starts checked, so the agreement step of updateSubmitState passes unless the user
		// unticks it.
		payAgreementBox.setChecked(true);
		// 绑定事件
		payButton.setOnClickListener(this);
		// Only when flag 6 (password) is set does the password box get focus, a PinKeyboard
		// attached to keyboardContainer, and its click, touch and focus listeners.
		if (featureFlags[6]=='1') {
			passwordInput.getEditText().requestFocus();
			// 密码键盘实例化
			pinKeyboard = new PinKeyboard(DebitCardPayActivity.this, keyboardContainer, passwordInput.getEditText(), pinKeyboardListener);
			
			passwordInput.setClickListener(new PasswordInputListener(DebitCardPayActivity.this));
			passwordInput.getEditText().setOnTouchListener(new PasswordTouchListener(DebitCardPayActivity.this));
			passwordInput.getEditText().setOnFocusChangeListener(new FocusChangeListener(DebitCardPayActivity.this));
			// The keyboard is hidden right after it is created, so the screen opens without it
			// covering the form.
			pinKeyboard.hide();
		}
		// The SMS button gets a click listener only when both the phone and SMS flags are set.
		// With the SMS flag alone the button is shown but pressing it does nothing here.
		if ((featureFlags[0]=='1')&&(featureFlags[7]=='1')) {
			
			smsButton.setOnClickListener(this);
		}
		backIcon.setOnClickListener(new BackClickListener(this));
		// Runs last, after every flagged field exists and the pay button has been set disabled.
		bindValidation();
	}
	
	/**
	 * 绑定校验事件
	 */
	private void bindValidation() {
		// An all-zero flag string means no inputs are required, so payment is enabled at once and
		// no watchers or agreement listener are attached.
		if ("00000000".equals(elements.elementFlags)) {
			payButton.setEnabled(true);			// 无输入状态检查表的全支付，直接可以点击支付
		} else {
			// One watcher instance is shared by every flagged text field. Flag 2 has no entry here
			// because the ID type is a plain TextView rather than an editable field.
			InputWatcher watcher = new InputWatcher(this);
			if (featureFlags[0]=='1') if (null!=phoneInput) phoneInput.setTextChangeListener(watcher);
			// The null checks matter because in IsAuth mode holderInput is never built, even when
			// flag 1 is set.
			if (featureFlags[1]=='1') if (null!=holderInput) holderInput.setTextChangeListener(watcher);
			if (featureFlags[3]=='1') if (null!=idNoInput) idNoInput.setTextChangeListener(watcher);
			if (featureFlags[4]=='1') if (null!=expiryInput) expiryInput.setTextChangeListener(watcher);
			if (featureFlags[5]=='1') if (null!=cvn2Input) cvn2Input.setTextChangeListener(watcher);
			if (featureFlags[6]=='1') if (null!=passwordInput) passwordInput.setTextChangeListener(watcher);
			if (featureFlags[7]=='1') if (null!=smsCodeInput) smsCodeInput.setTextChangeListener(watcher);
			// Agreement changes are tracked as well, since checkAgreement is part of the enable
			// rule in updateSubmitState.
			payAgreementBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		}
	}

	/**
	 * 校验持卡人姓名，参数为true时完整校验并提示错误
	 */
	private boolean validateHolder(boolean checkSpace) {
		// The check runs on the trimmed text, so input that is only spaces counts as empty.
		if (TextUtils.isEmpty(holderInput.getText().toString().trim())) {
			if (checkSpace) ToastUtils.show(this, "请输入持卡人");
			return false;
		}
		// In quiet mode (false), any non-empty name enables payment. Only the strict click-time
		// check also requires DensityUtil.isChineseName to accept it.
		if (!checkSpace) return true;
		if (!DensityUtil.isChineseName(holderInput.getText().toString().trim())) {
			if (checkSpace) ToastUtils.show(this, "用户名只能为无空格中文字符");
			return false;
		}
		return true;
	}

	/**
	 * 校验手机号，参数为true时完整校验并提示错误
	 */
	private boolean validatePhone(boolean checkSpace) {
		// Quiet mode returns true once the trimmed text has 8 or more characters. Shorter text
		// falls through to the 11-character rule and fails. Strict mode needs exactly 11
		// characters starting with "1": "13812345678" passes, while "23812345678" enables the
		// button but is rejected on click with "请输入正确的手机号码".
		if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
			if (checkSpace) ToastUtils.show(this, "请输入手机号码");
			return false;
		}
		if (!checkSpace && phoneInput.getText().toString().trim().length()>=8) return true;
		if (phoneInput.getText().toString().trim().length()!=11) {
			if (checkSpace) ToastUtils.show(this, "请输入11位手机号码");
			return false;
		}
		if (!phoneInput.getText().toString().trim().startsWith("1")) {
			if (checkSpace) ToastUtils.show(this, "请输入正确的手机号码");
			return false;
		}
		return true;
	}

	/**
	 * Same scheme as the phone check: in quiet mode 16 or more characters counts as enough,
	 * anything shorter must pass DensityUtil.isIdCardNo, and strict mode always applies isIdCardNo
	 * with a toast on failure.
	 */
	private boolean validateIdNo(boolean checkSpace) {
		if (TextUtils.isEmpty(idNoInput.getText().toString().trim())) {
			if (checkSpace) ToastUtils.show(this, "请输入身份证号码");
			return false;
		}
		if (!checkSpace && idNoInput.getText().toString().trim().length()>=16) return true;
		if (!DensityUtil.isIdCardNo(idNoInput.getText().toString().trim())) {
			if (checkSpace) ToastUtils.show(this, "请输入正确的身份证号码");
			return false;
		}
		return true;
	}

	/**
	 * 构造输入框容器视图区域内容
	 */
	protected View buildContentView() {
		// 所有视图的容器
		RelativeLayout container = new RelativeLayout(mContext);
		// The root RelativeLayout stacks three areas: the title bar at the top, keyboardContainer
		// at the bottom, and the ScrollView between them.
		container.setBackgroundColor(0xffeaeaea);
		RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// 顶部标题栏容器
		RelativeLayout titleBar = new RelativeLayout(mContext);
		// The id lets the ScrollView be placed BELOW the bar.
		titleBar.setId(titleBarId);
		titleBar.setBackgroundColor(0xff2d3039);
		
		// 标题文本
		TextView title = new TextView(mContext);
		title.setText("付款");
		title.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		title.setGravity(Gravity.CENTER);
		title.setTextColor(0xffffffff);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleBar.addView(title);
		((LayoutParams)title.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// 左侧返回按钮
		backIcon = new ImageView(mContext);
		// The back icon fills the bar's height with a 5dp left margin, and adjustViewBounds keeps
		// the drawable's aspect ratio inside that height.
		RelativeLayout.LayoutParams backIconLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
		backIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backIconLayoutParams.leftMargin = DensityUtil.dip2px(mContext, 5);
		Drawable drawable = DrawableFactory.fromAsset(mContext, 41839L, 1300L, 43143L, 1458L);
		backIcon.setImageDrawable(drawable);
		backIcon.setAdjustViewBounds(true);
		titleBar.addView(backIcon, backIconLayoutParams);
		// The title bar is a fixed 50dp high, converted to pixels for the current screen density.
		container.addView(titleBar, new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext, 50)));

		// The keyboard container wraps its content and is pinned to the bottom, so it takes no
		// space until the PinKeyboard puts something into it.
		keyboardContainer = new FrameLayout(mContext);
		keyboardContainer.setId(keyboardContainerId);
		keyboardContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		((LayoutParams)keyboardContainer.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		container.addView(keyboardContainer);

		// 内容文本容器
		ScrollView contentContainer = new ScrollView(mContext);
		// A fading-edge length of zero turns off the fade at the scroll edges.
		contentContainer.setFadingEdgeLength(0);
		contentContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		((LayoutParams)contentContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, titleBar.getId());
		((LayoutParams)contentContainer.getLayoutParams()).addRule(RelativeLayout.ABOVE, keyboardContainer.getId());		
		// Because the ScrollView sits ABOVE the keyboard container, showing the PinKeyboard
		// shrinks the scrollable area rather than covering the lower fields.
		container.addView(contentContainer);
		
		// 内容文本布局
		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// 顶部展示栏布局
		LinearLayout barContainer = new LinearLayout(mContext);
		barContainer.setOrientation(LinearLayout.VERTICAL);
		barContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// The first card groups bank details and the identity, password, expiry and CVN2 rows,
		// with 5dp outer margins and 8dp padding.
		barContainer.setBackgroundDrawable(DrawableFactory.fromAsset(mContext, 77150L, 293L));
		((LinearLayout.LayoutParams)barContainer.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 5));
		barContainer.setPadding(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
		// 顶部展示行布局
		LinearLayout bankLine = new LinearLayout(mContext);
		bankLine.setGravity(Gravity.CENTER_VERTICAL);
		bankLine.setOrientation(LinearLayout.HORIZONTAL);
		bankLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams)bankLine.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
		// 银行Logo视图
		cardLogo = new ImageView(mContext);
		// The logo is a fixed 50x50dp square, so a remote image loaded later is shown at that
		// size.
		cardLogo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 50),DensityUtil.dip2px(mContext, 50)));
		Drawable logoDrawable = DrawableFactory.fromAsset(mContext, 36002L, 5251L);
		cardLogo.setImageDrawable(logoDrawable);
		((LinearLayout.LayoutParams)cardLogo.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 5);
		bankLine.addView(cardLogo);
		
		// 银行信息文本展示容器
		LinearLayout infoLayout = new LinearLayout(mContext);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		// 银行名文本
		bankNameText = new TextView(mContext);
		bankNameText.setGravity(Gravity.CENTER);
		bankNameText.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
		bankNameText.setTextColor(0xff333333);
		bankNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		bankNameText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		infoLayout.addView(bankNameText);
		((LinearLayout.LayoutParams)bankNameText.getLayoutParams()).leftMargin=(DensityUtil.dip2px(mContext, 5));
		// 卡号文本
		cardInfoText = new TextView(mContext);
		cardInfoText.setText("");
		cardInfoText.setGravity(Gravity.CENTER);
		cardInfoText.setTextColor(0xff999999);
		cardInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cardInfoText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		cardInfoText.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
		infoLayout.addView(cardInfoText);
		((LinearLayout.LayoutParams)cardInfoText.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 5);
		((LinearLayout.LayoutParams)cardInfoText.getLayoutParams()).topMargin=DensityUtil.dip2px(mContext, 3);
		bankLine.addView(infoLayout);
		barContainer.addView(bankLine);
		// 温馨提示
		if ("中信银行".equals(elements.bankName)) {
			// This orange notice row is added only when elements.bankName equals one specific bank
			// name.
			TextView infoTv = new TextView(mContext);
			infoTv.setTextColor(0xFFF98702);
			infoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			infoTv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)infoTv.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
			infoTv.setText("温馨提示：请确认在银行柜面或网银开通了“短信通”业务，否则将无法正常支付");
			barContainer.addView(infoTv);
		}
		
		View line = new View(mContext);
		line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext, 1)));
		line.setBackgroundColor(0xAADDDDDD);
		((LinearLayout.LayoutParams)line.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8),0,DensityUtil.dip2px(mContext, 8),0);
		barContainer.addView(line);

		// In IsAuth mode a read-only row of known information replaces the holder input, so
		// holderInput stays null even when flag 1 is set.
		if (getIntent().getExtras().getBoolean("IsAuth")) {
			LinearLayout lineLayoutView = new LinearLayout(mContext);
			lineLayoutView.setGravity(Gravity.CENTER_VERTICAL);
			lineLayoutView.setOrientation(LinearLayout.HORIZONTAL);
			lineLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)lineLayoutView.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext,8),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 0));
			// 已知信息标签
			idLabel = new TextView(mContext);
			idLabel.setTextColor(0xff333333);
			idLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			idLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			idLabel.setText("持卡人");
			// An em width of 4 here, against 3 on most other labels, sets how much horizontal
			// space the label takes before its value.
			idLabel.setEms(4);
			idLabel.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			lineLayoutView.addView(idLabel);

			// 已知信息文本
			idNoText = new TextView(mContext);
			idNoText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			idNoText.setGravity(Gravity.RIGHT);
			idNoText.setTextColor(0xff333333);
			idNoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			((LinearLayout.LayoutParams)idNoText.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 2);	
			lineLayoutView.addView(idNoText);
			barContainer.addView(lineLayoutView);
		} else {
			// Outside IsAuth mode, the holder row exists only when flag 1 is set.
			if (featureFlags[1]=='1') {	// 持卡人
				LinearLayout lineLayoutView = new LinearLayout(mContext);
				lineLayoutView.setGravity(Gravity.CENTER_VERTICAL);
				lineLayoutView.setOrientation(LinearLayout.HORIZONTAL);
				lineLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				((LinearLayout.LayoutParams)lineLayoutView.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext,8),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 0));
				// 标签
				TextView label = new TextView(mContext);
				label.setTextColor(0xff333333);
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				label.setText("持卡人");
				label.setEms(3);
				label.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				lineLayoutView.addView(label);
				
				holderInput = new EableClearEditText(mContext, InputKind.USERNAME);
				holderInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				holderInput.setHintText("请输入持卡人姓名");
				((LinearLayout.LayoutParams)holderInput.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 2);
				lineLayoutView.addView(holderInput);
				barContainer.addView(lineLayoutView);
			}
		}
		// The ID type and ID number rows are built together when either flag 2 or flag 3 is set,
		// so idTypeText and idNoInput both exist whenever either one is required.
		if ((featureFlags[2]=='1') || (featureFlags[3]=='1')) {	// 证件类型
			LinearLayout lineLayoutView = new LinearLayout(mContext);
			lineLayoutView.setGravity(Gravity.CENTER_VERTICAL);
			lineLayoutView.setOrientation(LinearLayout.HORIZONTAL);
			lineLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)lineLayoutView.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext,5),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 0));
			// 标签
			TextView label = new TextView(mContext);
			label.setTextColor(0xff333333);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			label.setText("证件类型");
			label.setEms(4);
			label.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			lineLayoutView.addView(label);

			// 证件类型文本
			idTypeText = new TextView(mContext);
			// Preset to "身份证", so the non-empty ID type check passes without any selection, and
			// submitPayment converts this displayed text into a code with IdType.fromName.
			idTypeText.setText("身份证");
			idTypeText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			idTypeText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			idTypeText.setTextColor(0xff333333);
			idTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			idTypeText.setGravity(Gravity.CENTER_VERTICAL);
			idTypeText.setPadding(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 10));
			lineLayoutView.addView(idTypeText);
			barContainer.addView(lineLayoutView);
			
			lineLayoutView = new LinearLayout(mContext);
			lineLayoutView.setGravity(Gravity.CENTER_VERTICAL);
			lineLayoutView.setOrientation(LinearLayout.HORIZONTAL);
			lineLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)lineLayoutView.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext,8),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 0));
			// 标签
			label = new TextView(mContext);
			label.setTextColor(0xff333333);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			label.setText("证件号");
			label.setEms(3);
			label.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			lineLayoutView.addView(label);
			
			idNoInput = new EableClearEditText(mContext, InputKind.IDCARD);
			idNoInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			idNoInput.setHintText("请输入准确的证件号码");
			((LinearLayout.LayoutParams)idNoInput.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 2);
			lineLayoutView.addView(idNoInput);
			barContainer.addView(lineLayoutView);
		}
		// The password field is created here, but the PinKeyboard that feeds it is attached later
		// in bindViews.
		if (featureFlags[6]=='1') {	// 密码输入
			LinearLayout lineLayoutView = new LinearLayout(mContext);
			lineLayoutView.setGravity(Gravity.CENTER_VERTICAL);
			lineLayoutView.setOrientation(LinearLayout.HORIZONTAL);
			lineLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)lineLayoutView.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext,8),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 0));
			
			// 标签
			TextView label = new TextView(mContext);
			label.setTextColor(0xff333333);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			label.setText("密码");
			label.setEms(3);
			label.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			lineLayoutView.addView(label);
			passwordInput = new EableClearEditText(mContext, InputKind.PASSWORD);
			passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			passwordInput.setHintText("请输入银行卡交易密码");
			((LinearLayout.LayoutParams)passwordInput.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 2);
			lineLayoutView.addView(passwordInput);
			barContainer.addView(lineLayoutView);
		}
		// Expiry and CVN2 share one horizontal row when either flag is set.
		if ((featureFlags[4]=='1') || (featureFlags[5]=='1')) {	// 有效期 CVN2
			LinearLayout lineLayoutView = new LinearLayout(mContext);
			lineLayoutView.setGravity(Gravity.CENTER_VERTICAL);
			lineLayoutView.setOrientation(LinearLayout.HORIZONTAL);
			lineLayoutView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			if (featureFlags[4]=='1') {	// 有效期
				LinearLayout expiryLay = new LinearLayout(mContext);
				expiryLay.setGravity(Gravity.CENTER_VERTICAL);
				expiryLay.setOrientation(LinearLayout.HORIZONTAL);
				// When the expiry field is alone it takes half the screen width (for example 540px
				// on a 1080px screen). When CVN2 is also shown, both use FILL_PARENT with weight
				// 1, so the row is split evenly between them.
				if (featureFlags[5]!='1') {
					expiryLay.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(mContext)/2, LayoutParams.WRAP_CONTENT));
				} else {
					expiryLay.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				}
				((LinearLayout.LayoutParams)expiryLay.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 2),DensityUtil.dip2px(mContext, 8));
				if (featureFlags[5]=='1') ((LinearLayout.LayoutParams)expiryLay.getLayoutParams()).weight = 1f;
				TextView label = new TextView(mContext);
				label.setEms(3);
				label.setTextColor(0xff333333);
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				label.setText("卡有效期");	
				label.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				expiryLay.addView(label);					
				expiryInput = new EableClearEditText(mContext, InputKind.VALIDITY);
				expiryInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// The hint shows MM/YY, but validateExpiry requires exactly four characters, and
				// submitPayment reads the first two as month and the last two as year.
				expiryInput.setHintText("MM/YY");
				((LinearLayout.LayoutParams)expiryInput.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 2);
				expiryLay.addView(expiryInput);
				lineLayoutView.addView(expiryLay);
			}
			if (featureFlags[5]=='1') {	// cvn2
				LinearLayout cvn2Lay = new LinearLayout(mContext);
				cvn2Lay.setGravity(Gravity.CENTER_VERTICAL);
				cvn2Lay.setOrientation(LinearLayout.HORIZONTAL);
				// This mirrors the expiry sizing: half the screen width when CVN2 is alone, an
				// equal weighted share when both are shown.
				if (featureFlags[4]!='1') {
					cvn2Lay.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(mContext)/2, LayoutParams.WRAP_CONTENT));
				} else {
					cvn2Lay.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				}
				((LinearLayout.LayoutParams)cvn2Lay.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 2),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 8));
				if (featureFlags[4]=='1') ((LinearLayout.LayoutParams)cvn2Lay.getLayoutParams()).weight = 1f;
				TextView label = new TextView(mContext);
				label.setTextColor(0xff333333);
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				label.setText("CVN2");	
				label.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				cvn2Lay.addView(label);					
				cvn2Input = new EableClearEditText(mContext, InputKind.CVN2);
				cvn2Input.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				cvn2Input.setHintText("三位数字");
				((LinearLayout.LayoutParams)cvn2Input.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 5);
				cvn2Lay.addView(cvn2Input);
				lineLayoutView.addView(cvn2Lay);
			}
			barContainer.addView(lineLayoutView);
		}
		contentLayout.addView(barContainer);
		
		// 输入栏
		if (featureFlags[0]=='1' || featureFlags[7]=='1') {
			// The second card holds the phone and SMS rows and is built when either flag 0 or flag
			// 7 is set, so it can contain one row or both.
			LinearLayout barContainer2 = new LinearLayout(mContext);
			barContainer2.setOrientation(LinearLayout.VERTICAL);
			barContainer2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			barContainer2.setBackgroundDrawable(DrawableFactory.fromAsset(mContext, 77150L, 293L));
			((LinearLayout.LayoutParams)barContainer2.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 5));
			barContainer2.setPadding(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
			
			// 手机号
			if (featureFlags[0]=='1') {
				LinearLayout smsLine = new LinearLayout(mContext);
				smsLine.setGravity(Gravity.CENTER_VERTICAL);
				smsLine.setOrientation(LinearLayout.HORIZONTAL);
				smsLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				((LinearLayout.LayoutParams)smsLine.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext,8),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 8));
				
				TextView label = new TextView(mContext);
				label.setTextColor(0xff333333);
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				label.setText("手机号");	
				label.setEms(3);
				label.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				smsLine.addView(label);
				phoneInput = new EableClearEditText(mContext, InputKind.PHONE);
				phoneInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				phoneInput.setHintText("请输入银行预留手机号");
				((LinearLayout.LayoutParams)phoneInput.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 2);
				smsLine.addView(phoneInput);
				barContainer2.addView(smsLine);
			}
			// 验证码
			if (featureFlags[7]=='1') {
				// A RelativeLayout lets the code input stretch between the label on the left and
				// the button on the right through id-based rules.
				RelativeLayout rela = new RelativeLayout(mContext);
				rela.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				
				TextView label = new TextView(mContext);
				label.setId(smsLabelId);
				label.setTextColor(0xff333333);
				label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				label.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				((LayoutParams)label.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
				((LayoutParams)label.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext,8),DensityUtil.dip2px(mContext, 0),DensityUtil.dip2px(mContext, 8));
				label.setText("验证码");	
				label.setEms(3);
				label.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				rela.addView(label);
		
				smsButton = new Button(mContext);
				smsButton.setId(smsButtonId);
				smsButton.setBackgroundDrawable(DrawableFactory.fromAsset(mContext, 3102L, 351L, 3102L, 351L, 2761L, 337L));
				smsButton.setTextColor(0xffffffff);
				smsButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				smsButton.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				((LayoutParams)smsButton.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
				((LayoutParams)smsButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				((LayoutParams)smsButton.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 5),DensityUtil.dip2px(mContext,8),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 8));
				smsButton.setText("获取验证码");
				smsButton.setPadding(DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext,5),DensityUtil.dip2px(mContext, 8),DensityUtil.dip2px(mContext, 5));
				rela.addView(smsButton);
				
				// The code input is added after the label and button whose ids its RIGHT_OF and
				// LEFT_OF rules refer to.
				smsCodeInput = new EableClearEditText(mContext, InputKind.SMSCODE);
				smsCodeInput.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				smsCodeInput.setHintText("六位验证码");

				((RelativeLayout.LayoutParams)smsCodeInput.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, smsLabelId);
				((RelativeLayout.LayoutParams)smsCodeInput.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, smsButtonId);
				((RelativeLayout.LayoutParams)smsCodeInput.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
				rela.addView(smsCodeInput);
				barContainer2.addView(rela);
			}
			contentLayout.addView(barContainer2);
		}

		// The agreement row holds a single CheckBox whose text contains a tappable link.
		LinearLayout hyperlinkLayout = new LinearLayout(mContext);
		hyperlinkLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams)hyperlinkLayout.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 1));
	
		payAgreementBox = new CheckBox(mContext);
		payAgreementBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		payAgreementBox.setTextColor(0xff999999);
		payAgreementBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		Drawable check = DrawableFactory.checkableFromAsset(mContext, 80302L, 1613L, 3457L, 1695L);
		payAgreementBox.setButtonDrawable(check);
		payAgreementBox.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 8));
		// Characters 2 to 7 are "《支付协议》" (the end index 8 is exclusive), so only that title is
		// coloured and made clickable, while "同意" and the rest of the sentence stay plain.
		SpannableString  ss = new SpannableString("同意《支付协议》并开通认证支付");
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF00B2EE);
		
		ss.setSpan(colorSpan, 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new AgreementClickableSpan(this), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		payAgreementBox.setText(ss);
		payAgreementBox.setClickable(true);
		// LinkMovementMethod is what routes taps to the AgreementClickableSpan. Without it,
		// tapping the title would only toggle the box.
		payAgreementBox.setMovementMethod(LinkMovementMethod.getInstance());
		hyperlinkLayout.addView(payAgreementBox);
		payAgreementBox.setVisibility(View.VISIBLE);
		contentLayout.addView(hyperlinkLayout);
			
		// 付款按钮
		payButton = new Button(mContext);
		payButton.setText("支付");
		payButton.setGravity(Gravity.CENTER);
		payButton.setTextColor(0xffffffff);
		payButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// The pay button is 47dp high with 8dp side margins. bindViews disables it first, and it
		// then stays disabled until the enable rule passes.
		payButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dip2px(mContext, 47)));
		((LinearLayout.LayoutParams)payButton.getLayoutParams()).leftMargin=DensityUtil.dip2px(mContext, 8);
		((LinearLayout.LayoutParams)payButton.getLayoutParams()).rightMargin=DensityUtil.dip2px(mContext, 8);
		((LinearLayout.LayoutParams)payButton.getLayoutParams()).topMargin=DensityUtil.dip2px(mContext, 8);
		((LinearLayout.LayoutParams)payButton.getLayoutParams()).bottomMargin=DensityUtil.dip2px(mContext, 5);
		payButton.setBackgroundDrawable(DrawableFactory.fromAsset(mContext, 3102L, 351L, 3102L, 351L, 2761L, 337L));
		contentLayout.addView(payButton);
		// The ScrollView holds a single LinearLayout with every row, so the whole form scrolls as
		// one block.
		contentContainer.addView(contentLayout);
		return container;
	}
	
	/**
	 * 配置信息有效性检查
	 */
	protected boolean checkIntentParams() {
		// 校验请求动作和支付要素
		if (!"com.valnovio.wepayplatform_sdk.action.DebitCardPay".equals(getIntent().getAction())) {
			// The Intent action must match this exact string. Otherwise the screen shows "非法请求"
			// and closes before any layout is built.
			ToastUtils.show(DebitCardPayActivity.this, "非法请求");
			finish();
			return false;
		} else if (null==getIntent().getExtras() || null==getIntent().getExtras().getParcelable("Elements")) {
			// A missing extras bundle or a missing Elements parcelable is rejected in the same
			// way.
			ToastUtils.show(DebitCardPayActivity.this, "非法请求");
			finish();
			return false;
		}
		
		elements = (BankCardElements)getIntent().getExtras().getParcelable("Elements");
		// elementFlags must be exactly eight characters, one per field in the order phone, holder,
		// ID type, ID number, expiry, CVN2, password, SMS code, where '1' means required. For
		// example, "10000011" asks for the phone, password and SMS code.
		if (!TextUtils.isEmpty(elements.elementFlags)) featureFlags = elements.elementFlags.toCharArray();
		if ((null==elements)||(null==featureFlags)||(8!=featureFlags.length)) {
			ToastUtils.show(DebitCardPayActivity.this, "非法请求");
			finish();
			return false;
		}
		// Returning true tells onCreate that elements and featureFlags are set and the layout can
		// be built.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// The PinKeyboard exists only when flag 6 was set. It is hidden if it is still showing and
		// then released when the screen is destroyed.
		super.onDestroy();
		// 密码键盘销毁，收起键盘并释放
		if (null!=pinKeyboard) {
			if (pinKeyboard.isShowing()) pinKeyboard.hide();
			pinKeyboard.release();
		}
	}
	
	/**
	 * Not private, so other classes in this package can call it. It cancels the dialog only when
	 * one exists and is showing, so repeated calls do no harm.
	 */
	final void dismissProgress() {
		if (null!=progressDialog&&progressDialog.isShowing()) progressDialog.cancel();
	}
	
	/**
	 * 请求短信验证码
	 */
	private void requestSmsCode() {
		// The SMS button is disabled before the request goes out, so it cannot be pressed again
		// while the request is pending. This method never re-enables it.
		smsButton.setEnabled(false);
		progressDialog = LoadingDialog2.show(mContext, "", "获取验证码...", false);
		RequestPacket request = new RequestPacket();
		try {
			// The base request from ApiClient wraps a "param" object holding the merchant code,
			// order id, payType "01", card number and trimmed phone.
			JSONObject jsonGuard = ApiClient.buildBaseRequest(DebitCardPayActivity.this);
			JSONObject json = new JSONObject();
			json.put("merchantCode", elements.merchantCode);
			json.put("orderId", elements.orderId);
			json.put("payType", "01");
			json.put("cardNo", elements.cardNo);
			json.put("phone", phoneInput.getText().toString().trim());
			jsonGuard.put("param", json);
			// The whole JSON is sent as one string under the PACKET key.
			request.put("PACKET", jsonGuard.toString());
			// The reply is parsed into an ApiResponse and passed to SmsCallback2, which holds this
			// activity.
			ApiClient.post(this,"auth/sms.do", request, new ApiResponse(), new SmsCallback2(DebitCardPayActivity.this));
		} catch (Exception ex) {
			ex.printStackTrace();
			ToastUtils.show(DebitCardPayActivity.this, "验证码获取失败");
			dismissProgress();
		}
	}
	
	/**
	 * 请求支付
	 */
	private void submitPayment() {
		// Any dialog left from the SMS request is cancelled first, so two progress dialogs are
		// never stacked.
		if (null!=progressDialog&&progressDialog.isShowing()) progressDialog.cancel();
		progressDialog = LoadingDialog2.show(mContext, "", "支付中，请稍后", false);
		
		RequestPacket request = new RequestPacket();
		try {
			// The outer "param" carries only the merchant code and AppConfig.token. All payment
			// fields go into jsonToken, which is encrypted as a whole further down.
			JSONObject jsonGuard = ApiClient.buildBaseRequest(DebitCardPayActivity.this);
			JSONObject json = new JSONObject();
			JSONObject jsonToken = new JSONObject();
			json.put("merchantCode", elements.merchantCode);
			json.put("token", AppConfig.token);
			
			jsonToken.put("merchantCode", elements.merchantCode);
			jsonToken.put("orderId", elements.orderId);
			jsonToken.put("memberId", AppConfig.memberId);
			// payType is "02" in IsAuth mode and "01" otherwise.
			if (getIntent().getExtras().getBoolean("IsAuth")) {
				jsonToken.put("payType", "02");
			} else {
				jsonToken.put("payType", "01");
			}
			// Each sensitive field is encrypted on its own with TripleDes_Encrypt, keyed by
			// AppConfig.sessionKey converted through AmountFormatter.toKeyBytes, before the whole
			// object is encrypted again.
			jsonToken.put("cardNo", ValnovioCrypto.TripleDes_Encrypt(elements.cardNo.trim().getBytes(), AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			if (featureFlags[0]=='1') jsonToken.put("phone", ValnovioCrypto.TripleDes_Encrypt(phoneInput.getText().toString().trim().getBytes(), AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			if (featureFlags[1]=='1') jsonToken.put("holder", ValnovioCrypto.TripleDes_Encrypt(holderInput.getText().toString().trim().getBytes(), AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			// The ID type goes out as the IdType code matched from the displayed name, not as the
			// name itself.
			if (featureFlags[2]=='1') jsonToken.put("idType", IdType.fromName(idTypeText.getText().toString().trim()).getCode());
			if (featureFlags[3]=='1') jsonToken.put("idNo", ValnovioCrypto.TripleDes_Encrypt(idNoInput.getText().toString().trim().getBytes(), AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			if (featureFlags[4]=='1') {
				// 输入为MMYY，上送为YYMM
				String expityDate = String.format("%s%s", expiryInput.getText().toString().trim().subSequence(2, 4),expiryInput.getText().toString().trim().substring(0, 2));
				jsonToken.put("expire", ValnovioCrypto.TripleDes_Encrypt(expityDate.trim().getBytes(), AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			}
			if (featureFlags[5]=='1') jsonToken.put("cvn2", ValnovioCrypto.TripleDes_Encrypt(cvn2Input.getText().toString().trim().getBytes(), AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			// The PIN comes from the PinKeyboard's own getEncryptedPin with the session key, not
			// from the text in passwordInput.
			if (featureFlags[6]=='1') jsonToken.put("pin", pinKeyboard.getEncryptedPin(AppConfig.sessionKey));
			if (featureFlags[7]=='1') jsonToken.put("smsCode", ValnovioCrypto.TripleDes_Encrypt(smsCodeInput.getText().toString().trim().getBytes(), AmountFormatter.toKeyBytes(AppConfig.sessionKey)));
			// isBind is always sent as "Y".
			jsonToken.put("isBind", "Y");

			Logger.debug("报文明文："+jsonToken.toString());
			// The inner object is encrypted with the raw bytes of AppConfig.packKey, not with
			// toKeyBytes, and is sent under the key "packChiper".
			json.put("packChiper", ValnovioCrypto.TripleDes_Encrypt(jsonToken.toString().trim().getBytes(), AppConfig.packKey.getBytes()));
			jsonGuard.put("param", json);

			request.put("PACKET", jsonGuard.toString());
			// The reply is parsed into a PayResponse and passed to PayCallback, which holds this
			// activity.
			ApiClient.post(this,"auth/pay.do", request, new PayResponse(), new PayCallback(DebitCardPayActivity.this));
		} catch (Exception ex) {
			// Any failure while building or posting the request closes the progress dialog and
			// shows a "支付失败" ConfirmDialog, which the DialogInterface onClick above dismisses.
			ex.printStackTrace();
			dismissProgress();
			ConfirmDialog.show(DebitCardPayActivity.this, "支付失败", "确定", null, DebitCardPayActivity.this, false);
		}
	}
	
	/**
	 * 协议签署框状态校验
	 */
	private boolean checkAgreement(boolean showWarnning) {
		// Used in both modes: with a warning from the pay click, and silently from
		// updateSubmitState.
		if (!payAgreementBox.isChecked()) {
			if (showWarnning) ToastUtils.show(this, "请同意支付协议");
			return false;
		}
		return true;
	}

	/**
	 * Not private, so other classes in the package can call it to recompute whether the pay button
	 * is enabled.
	 */
	final void updateSubmitState() {
		// Uses the same order of checks as the click handler, except the phone comes first. After
		// the first false, every later check is skipped, and no toast is ever shown in this path.
		boolean confirmFlag = true;
		if (featureFlags[0]=='1') confirmFlag = validatePhone(false);
		if (confirmFlag && featureFlags[1]=='1') confirmFlag = validateHolder(false);
		// Only emptiness is tested, on untrimmed text, whereas the click handler trims before its
		// ID type check.
		if (confirmFlag && featureFlags[2]=='1') confirmFlag = !TextUtils.isEmpty(idTypeText.getText().toString());
		Logger.debug("支付要素："+confirmFlag);
		if (confirmFlag && featureFlags[3]=='1') confirmFlag = validateIdNo(false);
		if (confirmFlag && featureFlags[4]=='1') confirmFlag = validateExpiry(false);
		if (confirmFlag && featureFlags[5]=='1') confirmFlag = validateCvn2(false);
		if (confirmFlag && featureFlags[6]=='1') confirmFlag = validatePassword(false);
		if (confirmFlag && featureFlags[7]=='1') confirmFlag = validateSmsCode(false);
		// The agreement is checked last and only after every field check has passed.
		if (confirmFlag) confirmFlag = checkAgreement(false);
		// 付款按钮可用状态控制
		payButton.setEnabled(confirmFlag);
	}

	/**
	 * In quiet mode 4 or more characters is enough, but the click-time check requires exactly 6.
	 * For example, "1234" enables the pay button, but pressing it shows "请输入正确的短信验证码".
	 */
	private boolean validateSmsCode(boolean refresh) {
		if (TextUtils.isEmpty(smsCodeInput.getText().toString().trim())) {
			if (refresh) ToastUtils.show(this, "请输入短信验证码码");
			return false;
		}
		if (!refresh && smsCodeInput.getText().toString().trim().length()>=4) return true;
		if (smsCodeInput.getText().toString().trim().length()!=6) {
			if (refresh) ToastUtils.show(this, "请输入正确的短信验证码");
			return false;
		}
		return true;
	}

	/**
	 * In quiet mode any non-empty password enables payment. The exact 6-character rule is applied
	 * only when the pay button is pressed.
	 */
	private boolean validatePassword(boolean refresh) {
		if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
			if (refresh) ToastUtils.show(this, "请输入密码");
			return false;
		}
		if (!refresh) return true;
		if (passwordInput.getText().toString().trim().length()!=6) {
			if (refresh) ToastUtils.show(this, "请输入6位银行卡密码");
			return false;
		}
		return true;
	}
	
	/**
	 * There is no looser quiet mode here: exactly three characters are required either way, and
	 * the flag only controls whether a toast appears.
	 */
	private boolean validateCvn2(boolean refresh) {
		if (TextUtils.isEmpty(cvn2Input.getText().toString().trim())) {
			if (refresh) ToastUtils.show(this, "请输入CVN2号");
			return false;
		}
		if (cvn2Input.getText().toString().trim().length()!=3) {
			if (refresh) ToastUtils.show(this, "请输入三位CVN2号");
			return false;
		}
		return true;
	}
	/**
	 * Both modes require four characters accepted by DensityUtil.isValidExpiry, and the flag only
	 * controls the toasts. This four-character rule is what submitPayment relies on when it swaps
	 * month and year.
	 */
	private boolean validateExpiry(boolean refresh) {
		if (TextUtils.isEmpty(expiryInput.getText().toString().trim())) {
			if (refresh) ToastUtils.show(this, "请输入有效期");
			return false;
		}
		if (expiryInput.getText().toString().trim().length()!=4) {
			if (refresh) ToastUtils.show(this, "请输入四位有效期");
			return false;
		}
		if (!DensityUtil.isValidExpiry(expiryInput.getText().toString().trim())) {
			if (refresh) ToastUtils.show(this, "请输入合法有效期");
			return false;
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press while the PinKeyboard is showing only hides the keyboard and consumes the
		// event. Only the next back press reaches the default handling that leaves the screen.
		if (keyCode==KeyEvent.KEYCODE_BACK && null!=pinKeyboard && pinKeyboard.isShowing()) {
			pinKeyboard.hide();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
