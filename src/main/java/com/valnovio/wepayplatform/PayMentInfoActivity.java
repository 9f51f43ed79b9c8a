/*
 * Shows a payment screen built entirely in code: a title bar with a close icon, a notice, an
 * optional order summary (merchant, goods, amount), a bank card number field and a next button,
 * with a customer service button pinned to the bottom. onCreate first validates the launching
 * intent with checkIntent, which also reads the auth flag. Only then does createView build the
 * views and bindData fill the summary from the orderInfo JSON extra and attach listeners. Pressing
 * next checks the card number. If it passes, queryPayElements shows a loading dialog and posts the
 * order and card data to the payment elements endpoint, handing the reply to
 * PayElementsResponseListener.
 */
package com.valnovio.wepayplatform;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.valnovio.wepayplatform.net.RequestPacket;
import com.valnovio.wepayplatform.util.AmountFormatter;
import com.valnovio.wepayplatform.util.DensityUtil;
import com.valnovio.wepayplatform.util.ToastUtils;
import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.DrawableFactory;
import com.valnovio.wepayplatform.model.response.PayElementsResponse;
import com.valnovio.wepayplatform.widgets.EableClearEditText;
import com.valnovio.wepayplatform.widgets.InputKind;
import com.valnovio.wepayplatform.widgets.LoadingDialog2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own OnClickListener, so one onClick handles the next button; the close image
 * and service button get separate listener objects, each constructed with this activity.
 */
final public class PayMentInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The three summary views exist only when createView builds the order summary block; otherwise
	 * they stay null.
	 */
	TextView merchantNameView;
	TextView goodsNameView;
	TextView amountView;
	/**
	 * Created in createView. Its text is read both by onClick for validation and by
	 * queryPayElements for the request.
	 */
	EableClearEditText cardNoEditText;
	Button backButton;
	Button nextButton;
	ImageView closeImage;
	Handler handler = new Handler();
	/**
	 * Set from the IsAuth extra in checkIntent. Together with a BankList extra it decides whether
	 * the summary is shown, and on its own it picks the payType sent to the server.
	 */
	boolean isAuth = false;
	
	/**
	 * These view IDs exist so the content column can be placed BELOW the title bar and ABOVE the
	 * service button with RelativeLayout rules. The two values must stay distinct for those rules
	 * to resolve.
	 */
	public int titleBarId = 0x01000102;
	public int serviceButtonId = 0x01000103;
	
	/**
	 * Must run after createView, since it uses the views that method creates. The summary guard is
	 * the same condition createView uses; if the two ever differ, the summary views are null here
	 * and setText throws. A malformed orderInfo only logs the JSONException, leaving the summary
	 * blank.
	 */
	private void bindData(){
		// The next button starts disabled, and nothing in this method enables it. The card field's
		// text listener, built with this activity, is attached further down.
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(this);
		
		if(!(isAuth && getIntent().getExtras().containsKey("BankList"))){
			String orderInfo = getIntent().getExtras().getString("orderInfo");
			try {
				JSONObject jsonObject = new JSONObject(orderInfo);
				merchantNameView.setText(jsonObject.optString("merchantName"));
				goodsNameView.setText(jsonObject.optString("goodsName"));
				// optLong yields 0 for a missing or non-numeric totalAmount, so the summary shows
				// the formatted zero rather than failing.
				amountView.setText(AmountFormatter.format(jsonObject.optLong("totalAmount")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		cardNoEditText.setTextChangeListener(new CardNoTextListener(this));
		
		closeImage.setOnClickListener(new CloseClickListener(this));
	}
	
	/**
	 * At most one loading dialog is tracked. queryPayElements cancels a still-showing one before
	 * replacing it, so repeated requests do not stack dialogs.
	 */
	LoadingDialog2 loadingDialog = null;
	/**
	 * 查询付款要素
	 */
	private void queryPayElements() {
		if(loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
		
		loadingDialog = LoadingDialog2.show(mContext, "", "获取数据中...", false);
		
		RequestPacket requestPacket = new RequestPacket();
		try{
			JSONObject packet = ApiClient.createPacket(this);
			JSONObject param = new JSONObject();
			
			// orderInfo is known to be non-empty because checkIntent passed, but it is parsed
			// again here; a parse failure lands in the catch below.
			String orderInfo = getIntent().getExtras().getString("orderInfo");
			JSONObject payInfo = new JSONObject(orderInfo);
			param.put("merchantCode", payInfo.optString("merchantCode"));
			// Only outer whitespace is trimmed, so any spaces inside the number are sent as they
			// are in the field. The onClick check, by contrast, removes them.
			param.put("cardNo", cardNoEditText.getText().trim());
			param.put("memberId",AppConfig.memberId);
			param.put("orderId", payInfo.optString("orderId"));
			// 02 marks an auth payment and 01 a normal one; the flag comes from the IsAuth extra.
			if(isAuth)
				param.put("payType", "02");
			else
				param.put("payType", "01");
			
			packet.put("param", param);
			// The param object is nested inside the base packet from ApiClient, and the whole
			// packet travels as one JSON string under the PACKET key.
			requestPacket.put("PACKET", packet.toString());
			// On a successful post the dialog stays open. Closing it when the reply arrives is
			// left to the listener, which can reach dismissLoading.
			ApiClient.post(this, "auth/getPayElements.do", requestPacket, new PayElementsResponse(), new PayElementsResponseListener(this));
		}catch(Exception e){
			e.printStackTrace();
			ToastUtils.show(this, "查询失败");
			dismissLoading();
		}
	}
	
	/**
	 * Package-private so other classes in this package can close the dialog. It does nothing when
	 * no dialog exists or it is already hidden.
	 */
	final void dismissLoading(){
		if(loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
	}
	
	/**
	 * Reads isAuth, so checkIntent must have run first. The RelativeLayout root holds three parts.
	 * A 50dp title bar sits at the top and the service button at the bottom centre with a 10dp
	 * margin. A vertical content column fills the space between them through the BELOW and ABOVE
	 * rules.
	 */
	protected View createView() {
		RelativeLayout content = new RelativeLayout(mContext);
		content.setBackgroundColor(0xFFEAEAEA);
		RelativeLayout.LayoutParams lp0 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		/**
		 * 标题栏
		 */
		RelativeLayout titleBar = new RelativeLayout(mContext);
		titleBar.setId(titleBarId);
		titleBar.setBackgroundColor(0xFF2D3039);
		TextView titleTextView = new TextView(mContext);
		titleTextView.setText("付款");
		titleTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		titleTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		titleBar.addView(titleTextView);
		((RelativeLayout.LayoutParams)titleTextView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// The close image is added at the title bar's left edge with a 10dp margin. Its click
		// handler is attached later, in bindData.
		closeImage = new ImageView(mContext);
		RelativeLayout.LayoutParams lp01 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		lp01.addRule(RelativeLayout.CENTER_VERTICAL);
		lp01.leftMargin = DensityUtil.dip2px(mContext, 10);
		closeImage.setImageDrawable(DrawableFactory.createPressedDrawable(mContext,41839,1300,43143,1458));
		titleBar.addView(closeImage, lp01);
		content.addView(titleBar,new LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext, 50)));

		Button serviceTextView = new Button(mContext);
		serviceTextView.setId(serviceButtonId);
		serviceTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		serviceTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.createDrawable(mContext, 5156, 1408), null, null, null);
		
		serviceTextView.setGravity(Gravity.CENTER);
		serviceTextView.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5));
		serviceTextView.setTextColor(0xFF999999);
		serviceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		serviceTextView.setText("客服电话：400-000-0000");
		serviceTextView.setOnClickListener(new ServiceCallListener(this));
		serviceTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		((RelativeLayout.LayoutParams)serviceTextView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		((RelativeLayout.LayoutParams)serviceTextView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout.LayoutParams)serviceTextView.getLayoutParams()).bottomMargin = DensityUtil.dip2px(mContext, 10);

		// INVISIBLE rather than GONE keeps the button measured and placed, so the ABOVE rule on
		// the content column still resolves against its position.
		if(AppConfig.hideServicePhone){
			serviceTextView.setVisibility(View.INVISIBLE);
		}
		content.addView(serviceTextView);
		
		/**
		 * 次级内容栏
		 */
		LinearLayout subContentLayout = new LinearLayout(mContext);
		subContentLayout.setOrientation(LinearLayout.VERTICAL);
		subContentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		((RelativeLayout.LayoutParams)subContentLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, titleBarId);
		((RelativeLayout.LayoutParams)subContentLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, serviceButtonId);
		
		Button leftCardTips = new Button(mContext);
		leftCardTips.setBackgroundColor(0xAA6B748D);
		leftCardTips.setGravity(Gravity.CENTER);
		leftCardTips.setTextColor(Color.WHITE);
		leftCardTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		leftCardTips.setText("请使用持卡人本人的银行卡");
		leftCardTips.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		leftCardTips.setPadding(0, DensityUtil.dip2px(mContext, 5), 0, DensityUtil.dip2px(mContext, 5));
		subContentLayout.addView(leftCardTips);
		
		// Same condition as in bindData: the summary block is skipped only when this is an auth
		// payment and a BankList extra is present. In that case merchantNameView, goodsNameView
		// and amountView are never created.
		if(!(isAuth && getIntent().getExtras().containsKey("BankList"))){
			
			LinearLayout goodsInfoLayout = new LinearLayout(mContext);
			goodsInfoLayout.setOrientation(LinearLayout.VERTICAL);
			goodsInfoLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)goodsInfoLayout.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10));
			goodsInfoLayout.setBackgroundDrawable(DrawableFactory.createDrawable(mContext, 0x00012D5E, 0x00000125));
			
			LinearLayout merchantNameLayout = new LinearLayout(mContext);
			merchantNameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)merchantNameLayout.getLayoutParams()).topMargin = DensityUtil.dip2px(mContext, 10);
			((LinearLayout.LayoutParams)merchantNameLayout.getLayoutParams()).bottomMargin = DensityUtil.dip2px(mContext, 5);
			merchantNameLayout.setOrientation(LinearLayout.HORIZONTAL);
			merchantNameLayout.setGravity(Gravity.CENTER_VERTICAL);
			merchantNameLayout.setPadding(DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10), 0);
			
			TextView merchantNameTextView = new TextView(mContext);
			merchantNameTextView.setGravity(Gravity.CENTER);
			merchantNameTextView.setTextColor(0xFF333333);
			merchantNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			merchantNameTextView.setText("商户名称");
			merchantNameTextView.setSingleLine();
			merchantNameTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			merchantNameTextView.setEllipsize(TextUtils.TruncateAt.END);
			merchantNameTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			merchantNameLayout.addView(merchantNameTextView);
			
			merchantNameView = new TextView(mContext);
			// The label keeps its natural width and the value takes the rest of the row,
			// right-aligned and cut with an ellipsis at the end when too long.
			merchantNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			merchantNameView.setTextColor(0xFF999999);
			merchantNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			merchantNameView.setSingleLine();
			merchantNameView.setEllipsize(TextUtils.TruncateAt.END);
			merchantNameView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			merchantNameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			merchantNameLayout.addView(merchantNameView);
			goodsInfoLayout.addView(merchantNameLayout);
			
	        View lineView0 = new View(mContext);
	        lineView0.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 1)));
	        lineView0.setBackgroundColor(0xAADDDDDD);
	        ((LinearLayout.LayoutParams)lineView0.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 10);
	        ((LinearLayout.LayoutParams)lineView0.getLayoutParams()).rightMargin = DensityUtil.dip2px(mContext, 10);
	        goodsInfoLayout.addView(lineView0);
			
			LinearLayout goodsNameLayout = new LinearLayout(mContext);
			goodsNameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)goodsNameLayout.getLayoutParams()).topMargin = DensityUtil.dip2px(mContext, 8);
			((LinearLayout.LayoutParams)goodsNameLayout.getLayoutParams()).bottomMargin = DensityUtil.dip2px(mContext, 5);
			goodsNameLayout.setPadding(DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10), 0);
			goodsNameLayout.setOrientation(LinearLayout.HORIZONTAL);
			goodsNameLayout.setGravity(Gravity.CENTER_VERTICAL);
			TextView goodsNameTextView = new TextView(mContext);
			goodsNameTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			goodsNameTextView.setGravity(Gravity.CENTER);
			goodsNameTextView.setTextColor(0xFF333333);
			goodsNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			goodsNameTextView.setText("商品名称");
			goodsNameTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			goodsNameLayout.addView(goodsNameTextView);
			
			goodsNameView = new TextView(mContext);
			goodsNameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			goodsNameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			goodsNameView.setTextColor(0xFF999999);
			goodsNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			goodsNameView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			goodsNameLayout.addView(goodsNameView);
			goodsInfoLayout.addView(goodsNameLayout);
			
	        View lineView1 = new View(mContext);
	        lineView1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 1)));
	        lineView1.setBackgroundColor(0xAADDDDDD);
	        ((LinearLayout.LayoutParams)lineView1.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 10);
	        ((LinearLayout.LayoutParams)lineView1.getLayoutParams()).rightMargin = DensityUtil.dip2px(mContext, 10);
	        goodsInfoLayout.addView(lineView1);
	        
			LinearLayout amountLayout = new LinearLayout(mContext);
			amountLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			amountLayout.setPadding(DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10), 0);
			((LinearLayout.LayoutParams)amountLayout.getLayoutParams()).topMargin = DensityUtil.dip2px(mContext, 8);
			((LinearLayout.LayoutParams)amountLayout.getLayoutParams()).bottomMargin = DensityUtil.dip2px(mContext, 10);
			amountLayout.setOrientation(LinearLayout.HORIZONTAL);
			amountLayout.setGravity(Gravity.CENTER_VERTICAL);
			TextView amountTextView = new TextView(mContext);
			amountTextView.setGravity(Gravity.CENTER);
			amountTextView.setTextColor(0xFF333333);
			amountTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			amountTextView.setText("支付金额");
			amountTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			amountTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			amountLayout.addView(amountTextView);
			amountView = new TextView(mContext);
			amountView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			amountView.setTextColor(0xFFFF6307);
			amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			amountView.setText("");
			amountView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			amountView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			amountLayout.addView(amountView);
			goodsInfoLayout.addView(amountLayout);

			subContentLayout.addView(goodsInfoLayout);
		}

		LinearLayout cardNoInputLayout = new LinearLayout(mContext);
		cardNoInputLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cardNoInputLayout.setOrientation(LinearLayout.HORIZONTAL);
		cardNoInputLayout.setGravity(Gravity.CENTER_VERTICAL);
		((LinearLayout.LayoutParams)cardNoInputLayout.getLayoutParams()).setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10));
		cardNoInputLayout.setBackgroundDrawable(DrawableFactory.createDrawable(mContext, 0x00012D5E, 0x00000125));;
		cardNoInputLayout.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10));

		TextView sub_title = new TextView(mContext);
		sub_title.setTextColor(0xFF333333);
		sub_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		sub_title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		sub_title.setText("卡号");
		sub_title.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		cardNoInputLayout.addView(sub_title);
		// The field is created with the BANKNO input kind and capped at 23 characters by the
		// widget. bindData attaches its text listener afterwards.
		cardNoEditText = new EableClearEditText(mContext,InputKind.BANKNO);
		cardNoEditText.setMaxLength(23);
		cardNoEditText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cardNoEditText.setHint("请输入银行卡号");
		((LinearLayout.LayoutParams)cardNoEditText.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 10);
		cardNoInputLayout.addView(cardNoEditText);
		subContentLayout.addView(cardNoInputLayout);
		
		nextButton = new Button(mContext);
		nextButton.setText("下一步");
		nextButton.setGravity(Gravity.CENTER);
		nextButton.setTextColor(0xFFFFFFFF);
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// The button is 47dp tall with 15dp side margins and a 25dp gap above it, and it is the
		// last child of the content column.
		nextButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 47)));
		((LinearLayout.LayoutParams)nextButton.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 15);
		((LinearLayout.LayoutParams)nextButton.getLayoutParams()).rightMargin = DensityUtil.dip2px(mContext, 15);
		((LinearLayout.LayoutParams)nextButton.getLayoutParams()).topMargin = DensityUtil.dip2px(mContext, 25);
		nextButton.setBackgroundDrawable(DrawableFactory.createStateDrawable(mContext, 0x00000C1E, 0x0000015F, 0x00000C1E, 0x0000015F, 0x00000AC9, 0x00000151));
		subContentLayout.addView(nextButton);

		content.addView(subContentLayout);
		
		return content;
	}
	/**
	 * The launch is rejected unless the action matches exactly and the extras carry a non-empty
	 * orderInfo string. On rejection it shows a toast, finishes the activity and returns false, so
	 * onCreate builds nothing.
	 */
	protected boolean checkIntent() {
		if(!"com.valnovio.wepayplatform_sdk.action.PayMentInfo".equals(getIntent().getAction())){
			//无效action。
			ToastUtils.show(this, "非法请求");
			finish();
			return false;
		}
		// The null check on the extras has to come first, since getString is then called on them.
		// TextUtils.isEmpty treats both a missing and an empty orderInfo as invalid.
		if(getIntent().getExtras() == null || TextUtils.isEmpty(getIntent().getExtras().getString("orderInfo"))){
			//缺少订单信息。
			ToastUtils.show(this, "非法请求");
			finish();
			return false;
		}
		// getBoolean returns false when IsAuth is absent, so a missing flag means a normal
		// payment.
		isAuth = getIntent().getExtras().getBoolean("IsAuth");
		return true;
	}
	
	@Override
	public void onClick(View v) {
		if(nextButton == v){
			if(TextUtils.isEmpty(cardNoEditText.getText())){
				ToastUtils.show(this, "必须填写银行卡卡号");
			}else if (cardNoEditText.getText().trim().replaceAll(" ","").trim().length()<16){
				ToastUtils.show(this, "请输入正确的银行卡号");
			}else{
				queryPayElements();
			}
		}else if(backButton == v){
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(checkIntent()){
			setContentView(createView());
			bindData();
		}
	}
	
}
