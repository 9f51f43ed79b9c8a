/*
 * Shows the receipt screen after a successful payment: onCreate builds the whole view tree in code
 * through createContentView, then initData fills the amount, merchant, goods, order id and time
 * rows from the launching Intent's extras. The value TextView fields are created by
 * createContentView and written by initData, so the two must run in that order. Leaving by the
 * confirm button, the back key or the back view reports result code 0 with the PayType's
 * resultData to WepayPlugin and asks AppManager to finish all activities. onDestroy clears the
 * order, params and result caches held statically in AppConfig.
 */
package com.valnovio.wepayplatform;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnovio.wepayplatform.util.AmountFormatter;
import com.valnovio.wepayplatform.util.DensityUtil;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.AppManager;
import com.valnovio.wepayplatform.model.DrawableFactory;
import com.valnovio.wepayplatform.model.WepayPlugin;
import com.valnovio.wepayplatform.model.type.PayType;

import org.json.JSONObject;

/**
 * Implements OnClickListener so the confirm button can register the activity itself as its click
 * handler.
 */
public final class PayMentSuccessActivity extends BaseActivity implements OnClickListener{

	/**
	 * Value views assigned in createContentView and filled in initData; they stay null until
	 * createContentView has run.
	 */
	TextView amountText;
	TextView merchantNameText;
	TextView orderIdText;
	TextView goodsNameText;
	TextView payTimeText;
	Button confirmButton;
	/**
	 * Parcelable read from the "Pay" extra; its orderId fills the order row and its resultData is
	 * passed to WepayPlugin on each exit path.
	 */
	PayType payType;
	Handler handler = new Handler();

	/**
	 * Reads the "Pay" parcelable and the "orderInfo" JSON string from the Intent extras. Keys
	 * absent from the JSON give empty strings or 0 through optString and optLong. A missing or
	 * malformed JSON string throws inside the try, is printed, and leaves the placeholder texts in
	 * place.
	 */
	private void initData() {
		confirmExit = false;
		setTitle("交易详情");
		// getExtras() must be non-null here, so the launching Intent has to carry extras.
		payType = getIntent().getExtras().getParcelable("Pay");
		
		// confirmButton must already exist, which onCreate guarantees by building the views before
		// calling initData.
		confirmButton.setOnClickListener(this);
		try{
			JSONObject orderInfo = new JSONObject(getIntent().getExtras().getString("orderInfo"));
			if(orderInfo!=null){
				merchantNameText.setText(orderInfo.optString("merchantName"));
				goodsNameText.setText(orderInfo.optString("goodsName"));
				// orderCreateTime is read as a string and formatted by DensityUtil.formatTime; an
				// absent key passes an empty string.
				payTimeText.setText(DensityUtil.formatTime(orderInfo.optString("orderCreateTime")));
				// totalAmount is read as a long, 0 when absent, and AmountFormatter turns it into
				// the shown text, replacing the "￥0" placeholder.
				amountText.setText(AmountFormatter.format(orderInfo.optLong("totalAmount")));
			}			    
		}catch(Exception e){
			e.printStackTrace();
		}
		// Outside the try, so the order id is still shown when the JSON fails to parse; payType
		// must be non-null here.
		orderIdText.setText(payType.orderId);
	}	
	
	/**
	 * <pre>
	 * 界面View初始化
	 * 顶部 (id = 0x10000021)
	 * 完成按钮 (id = 0x10000022)
	 * </pre>
	 */
	@SuppressLint("RtlHardcoded")
	protected View createContentView() {

		// Root layout: title bar pinned to the top, confirm button pinned to the bottom, and a
		// vertical content column stretched between them by BELOW/ABOVE rules on the two ids.
		RelativeLayout bodyview = new RelativeLayout(mContext);
		bodyview.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView topTitleView = new TextView(mContext);
		topTitleView.setText("交易详情");
		topTitleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		topTitleView.setGravity(Gravity.CENTER);
		topTitleView.setTextColor(Color.WHITE);
		topTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		topTitleView.setBackgroundColor(-13815751);
		// The content column's BELOW rule refers to this id, so changing it means changing that
		// rule too.
		topTitleView.setId(0x10000021);
		// Height is 50dp converted to pixels by DensityUtil.dip2px for the device density.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext, 50));
		bodyview.addView(topTitleView,lp);
		// 确定按钮
		confirmButton = new Button(mContext);
		confirmButton.setText("完成");
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		confirmButton.setBackgroundColor(-40185);
		// Referenced by the content column's ABOVE rule.
		confirmButton.setId(0x10000022);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext, 50));
		// Bottom-aligned, with 15dp margins on the left, right and bottom.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.leftMargin = DensityUtil.dip2px(mContext, 15);
		lp.rightMargin = DensityUtil.dip2px(mContext, 15);
		lp.bottomMargin = DensityUtil.dip2px(mContext, 15);
		bodyview.addView(confirmButton,lp);
		LinearLayout contentView = new LinearLayout(mContext);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Both rules need the siblings with these ids already in the same RelativeLayout; the
		// column then fills only the space between title and button.
		lp.addRule(RelativeLayout.BELOW,0x10000021);
		lp.addRule(RelativeLayout.ABOVE,0x10000022);
		contentView.setOrientation(LinearLayout.VERTICAL);
		bodyview.addView(contentView,lp);
		// 显示"支付成功"
		TextView successText = new TextView(mContext);
		successText.setText("支付成功");
		successText.setGravity(Gravity.CENTER_VERTICAL);
		successText.setTextColor(-40185);
		successText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		successText.setBackgroundColor(-1381654);
		// Puts a drawable from DrawableFactory to the left of the text, 10dp from it.
		successText.setCompoundDrawablesWithIntrinsicBounds(DrawableFactory.create(mContext, 77447L, 1768L), null, null,null);
		successText.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 10));
		successText.setPadding(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 10),DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 10));		
		contentView.addView(successText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		// 显示金额
		LinearLayout amountLayoutView = new LinearLayout(mContext);
		amountLayoutView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 30),DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 30));
		amountLayoutView.setOrientation(LinearLayout.VERTICAL);
		amountLayoutView.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView promptTextView = new TextView(mContext);
		promptTextView.setText("付款金额");
		promptTextView.setGravity(Gravity.CENTER_VERTICAL);
		promptTextView.setTextColor(-6710887);
		promptTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		amountLayoutView.addView(promptTextView,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		 
		amountText = new TextView(mContext);
		// Placeholder text until initData sets the formatted amount.
		amountText.setText(String.format("￥%d",0));
		amountText.setGravity(Gravity.CENTER);
		amountText.setTextColor(-13421773);
		amountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f);
		amountLayoutView.addView(amountText,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

		((LinearLayout.LayoutParams)amountText.getLayoutParams()).topMargin =DensityUtil.dip2px(mContext, 15);

		contentView.addView(amountLayoutView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		View spaceView = new View(mContext);
		// Divider 2 pixels tall (raw pixels, not dp), with 20dp side margins, separating the
		// amount block from the detail rows.
		spaceView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,2));
		((LinearLayout.LayoutParams)spaceView.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 20);
		((LinearLayout.LayoutParams)spaceView.getLayoutParams()).rightMargin = DensityUtil.dip2px(mContext, 20);
		spaceView.setBackgroundColor(-1381654);
		contentView.addView(spaceView);
		
		// 显示支付详情
		LinearLayout detailLayoutView = new LinearLayout(mContext);
		detailLayoutView.setPadding(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20),DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 20));
		detailLayoutView.setOrientation(LinearLayout.VERTICAL);
		// 商户名称
		RelativeLayout merchantNameLayout = new RelativeLayout(mContext);
		merchantNameLayout.setPadding(DensityUtil.dip2px(mContext, 10), 0,DensityUtil.dip2px(mContext, 10), 0);
		
		TextView merchantNameTitle = new TextView(mContext);
		merchantNameTitle.setText("商户名称:");
		merchantNameTitle.setSingleLine();
		merchantNameTitle.setEllipsize(TruncateAt.END);
		merchantNameTitle.setGravity(Gravity.CENTER);
		merchantNameTitle.setTextColor(-13421773);
		merchantNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		merchantNameLayout.addView(merchantNameTitle);
		
		merchantNameText = new TextView(mContext);
		merchantNameText.setText("");
		merchantNameText.setGravity(Gravity.CENTER);
		merchantNameText.setTextColor(-13421773);
		merchantNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		merchantNameText.setSingleLine();
		merchantNameText.setEllipsize(TruncateAt.END);
		merchantNameText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		((RelativeLayout.LayoutParams)merchantNameText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((RelativeLayout.LayoutParams)merchantNameText.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 8);
		
		merchantNameLayout.addView(merchantNameText);
		
		detailLayoutView.addView(merchantNameLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		//商品名称
		RelativeLayout goodsNameLayout = new RelativeLayout(mContext);
		goodsNameLayout.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10),DensityUtil.dip2px(mContext, 10), 0);
		
		TextView goodsNameTitle = new TextView(mContext);
		
		goodsNameTitle.setText("商品名称:");
		goodsNameTitle.setGravity(Gravity.CENTER);
		goodsNameTitle.setTextColor(-13421773);
		goodsNameTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		goodsNameLayout.addView(goodsNameTitle);
		
		goodsNameText = new TextView(mContext);
		
		goodsNameText.setText("");
		goodsNameText.setGravity(Gravity.CENTER);
		goodsNameText.setSingleLine();
		goodsNameText.setEllipsize(TruncateAt.END);
		goodsNameText.setTextColor(-13421773);
		goodsNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		goodsNameText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		((RelativeLayout.LayoutParams)goodsNameText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((RelativeLayout.LayoutParams)goodsNameText.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 8);
		goodsNameLayout.addView(goodsNameText);
	
		detailLayoutView.addView(goodsNameLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		//商户订单
		RelativeLayout orderIdLayout = new RelativeLayout(mContext);
		orderIdLayout.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10),DensityUtil.dip2px(mContext, 10), 0);
		
		TextView orderIdTitle = new TextView(mContext);
		
		orderIdTitle.setText("商户订单:");
		orderIdTitle.setGravity(Gravity.CENTER);
		orderIdTitle.setTextColor(-13421773);
		orderIdTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		// Gives the label an id so the value can be laid out RIGHT_OF it.
		orderIdTitle.setId(0x2546652);
		orderIdLayout.addView(orderIdTitle);
		
		orderIdText = new TextView(mContext);
		orderIdText.setText("");
		// With both ALIGN_PARENT_RIGHT and RIGHT_OF the label, this value spans from the label to
		// the right edge, so right gravity keeps the text against the edge and a long order id is
		// ellipsized instead of overlapping the label.
		orderIdText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		orderIdText.setTextColor(-13421773);
		orderIdText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		orderIdText.setSingleLine();
		orderIdText.setEllipsize(TruncateAt.END);
		orderIdText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		((RelativeLayout.LayoutParams)orderIdText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((RelativeLayout.LayoutParams)orderIdText.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF,0x2546652);
		((RelativeLayout.LayoutParams)orderIdText.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 8);
		orderIdLayout.addView(orderIdText);
		
		detailLayoutView.addView(orderIdLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

		//交易时间
		RelativeLayout payTimeLayout = new RelativeLayout(mContext);
		payTimeLayout.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10),DensityUtil.dip2px(mContext, 10), 0);
		
		TextView payTimeTitle = new TextView(mContext);
		
		payTimeTitle.setText("交易时间:");
		payTimeTitle.setGravity(Gravity.CENTER);
		payTimeTitle.setTextColor(-13421773);
		payTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		payTimeLayout.addView(payTimeTitle);
		
		payTimeText = new TextView(mContext);
		payTimeText.setText("");
		payTimeText.setGravity(Gravity.CENTER);
		payTimeText.setTextColor(-13421773);
		payTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		payTimeText.setSingleLine();
	    payTimeText.setEllipsize(TruncateAt.END);
		payTimeText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		((RelativeLayout.LayoutParams)payTimeText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((RelativeLayout.LayoutParams)payTimeText.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 8);
		payTimeLayout.addView(payTimeText);
		
		detailLayoutView.addView(payTimeLayout,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		contentView.addView(detailLayoutView);
		
		// Reuses the variable for a second divider below the detail rows.
		spaceView = new View(mContext);
		spaceView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,2));
		((LinearLayout.LayoutParams)spaceView.getLayoutParams()).leftMargin = DensityUtil.dip2px(mContext, 20);
		((LinearLayout.LayoutParams)spaceView.getLayoutParams()).rightMargin = DensityUtil.dip2px(mContext, 20);
		spaceView.setBackgroundColor(-1381654);
		contentView.addView(spaceView);
		
		// Only the root is returned; the value views stay reachable through the fields.
		return bodyview;
	}

	/**
	 * Back action coming from a view: after the superclass handling, reports code 0 with
	 * payType.resultData to WepayPlugin and finishes every activity tracked by AppManager.
	 */
	@Override
	public void onBackPressed(View v) {
		super.onBackPressed(v);
		
		WepayPlugin.getInstance().OnResult(0,payType.resultData);
		AppManager.getInstance().finishAllActivities();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(createContentView());
		// initData runs after the views exist because it writes into the fields createContentView
		// assigns.
		initData();
	}
	
	
	@Override
	protected void onDestroy() {
		// Drops the static order, params and result caches held in AppConfig when this screen is
		// destroyed; code reading them afterwards sees null.
		AppConfig.cachedOrder = null;
		AppConfig.cachedParams =null;
		AppConfig.cachedResult = null;
		super.onDestroy();
	}

	//退出键监听器
	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; other keys go straight to the superclass. The result
		// is reported before the superclass's default handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			WepayPlugin.getInstance().OnResult(0,payType.resultData);
			AppManager.getInstance().finishAllActivities();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
	
		// Identity comparison: only clicks from this activity's own confirm button act.
		if(confirmButton == v){
			// Sets RESULT_OK for a caller that started this screen for a result, then reports to
			// WepayPlugin before finishing this activity and all others AppManager tracks.
			setResult(RESULT_OK);
			WepayPlugin.getInstance().OnResult(0,payType.resultData);
			finish();
			AppManager.getInstance().finishAllActivities();
		}
	}
}
