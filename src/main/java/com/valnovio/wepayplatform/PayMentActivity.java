/*
 * Runs the payment entry screen: it checks the launching intent, shows a centred loading panel,
 * and starts the server exchange with a verify request. Each request method wraps a small JSON
 * `param` object in the envelope from `ApiClient.baseRequest` and posts it as the `PACKET` entry,
 * with a response object and a callback. Session data lives in static `AppConfig` fields shared
 * with other classes: `onCreate` clears them, and `requestVerify` sets a fresh `sessionKey`.
 * `createOrder` later reads that key and a token. Every failure path reports through
 * `WepayPlugin.getInstance().OnResult` before the activity closes.
 */
package com.valnovio.wepayplatform;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnovio.wepayplatform.net.RequestPacket;
import com.valnovio.wepayplatform.util.ActivityLauncher;
import com.valnovio.wepayplatform.util.AmountFormatter;
import com.valnovio.wepayplatform.util.DensityUtil;
import com.valnovio.wepayplatform.util.ToastUtils;
import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.DrawableFactory;
import com.valnovio.wepayplatform.model.Logger;
import com.valnovio.wepayplatform.model.WepayPlugin;
import com.valnovio.wepayplatform.model.response.BankCardListResponse;
import com.valnovio.wepayplatform.model.response.CreateOrderResponse;
import com.valnovio.wepayplatform.model.response.RealNameResponse;
import com.valnovio.wepayplatform.model.response.VerifyResponse;

import org.json.JSONObject;

public final class PayMentActivity extends BaseActivity implements
        View.OnClickListener {
  /**
   * Merchant parameters parsed from the `payParameters` extra. It is null until `parseIntent`
   * succeeds, and every request builder reads `merchantCode` from it, so requests must only be
   * sent after validation.
   */
  JSONObject payParameters;
  private String totalAmount;
  Handler handler = new Handler();

  /**
   * Reports the outcome to the plugin and then closes with `RESULT_OK` whatever `resultCode` is,
   * so callers must read the `result` int in the bundle to learn the real outcome. For example,
   * `finishWithResult(3006, "")` puts only `result`=3006 in the bundle and no `data` entry.
   */
  final void finishWithResult(int resultCode, String resultMsg) {
    Bundle result = new Bundle();
    result.putInt("result", resultCode);

    if (!TextUtils.isEmpty(resultMsg)) {
      result.putString("data", resultMsg);
    }
    WepayPlugin.getInstance().OnResult(resultCode, resultMsg);
    ActivityLauncher.setResultAndFinish(PayMentActivity.this, RESULT_OK, result);
  }

  /**
   * Needs `AppConfig.sessionKey` and `AppConfig.token` to be set beforehand; the key is set by
   * `requestVerify`. If building the packet throws, for example on a null key, the activity
   * finishes with 3006 and nothing is posted. `try_login` is only handed to the callback.
   */
  final void createOrder(boolean try_login) {
    RequestPacket packet = new RequestPacket();
    try {
      JSONObject pack = ApiClient.baseRequest(this);

      JSONObject param = new JSONObject();
      param.put("merchantCode", payParameters.optString("merchantCode"));

      param.put("token", AppConfig.token);
      // The whole merchant JSON is Triple-DES encrypted with the session key's bytes. Only
      // `merchantCode` and `token` travel outside the cipher text.
      param.put("packChiper", ValnovioCrypto.TripleDes_Encrypt(payParameters.toString().getBytes(), AppConfig.sessionKey.getBytes()));

      pack.put("param", param);
      packet.put("PACKET", pack.toString());
    } catch (Exception e) {
      e.printStackTrace();
      finishWithResult(3006, "创建订单错误");
      return;
    }

    ApiClient.post(this, "order/createOrder.do", packet, new CreateOrderResponse(), new CreateOrderCallback(this, try_login));
  }

  /**
   * Starts each payment: it makes a new 16-character session key, encrypts it with the public key,
   * and sends it as `twk`, so later encrypted fields can use the same key. A packet-building error
   * ends with 1002 before any post.
   */
  private void requestVerify() {
    RequestPacket packet = new RequestPacket();
    try {
      JSONObject pack = ApiClient.baseRequest(this);

      JSONObject param = new JSONObject();
      param.put("merchantCode", payParameters.optString("merchantCode"));

      // 生成会话密钥，并以公钥加密后上送
      AppConfig.sessionKey = AmountFormatter.randomKey(16);
      // The key is stored in `AppConfig` before encryption, so it stays set even if this call
      // throws.
      String encodedKey = ValnovioCrypto.Public_Encrypt(AppConfig.sessionKey, null);
      param.put("twk", encodedKey);

      pack.put("param", param);

      packet.put("PACKET", pack.toString());
    } catch (Exception e) {
      e.printStackTrace();
      finishWithResult(1002, "交易数据错误");
      return;
    }

    ApiClient.post(this, "verify/verify.do", packet, new VerifyResponse(), new VerifyCallback(this));
  }

  /**
   * Looks up member data for the merchant's `outUserId`. Each call adds a fresh 32-character
   * nonce, and a build error finishes with 3005.
   */
  final void queryRealNameInfo() {
    RequestPacket packet = new RequestPacket();
    try {
      JSONObject pack = ApiClient.baseRequest(this);

      JSONObject param = new JSONObject();
      param.put("merchantCode", payParameters.optString("merchantCode"));

      param.put("outUserId", payParameters.optString("outUserId"));
      param.put("nonceStr", DensityUtil.randomNonce(32));

      pack.put("param", param);
      packet.put("PACKET", pack.toString());
    } catch (Exception e) {
      e.printStackTrace();
      finishWithResult(3005, "查询会员信息失败");
      return;
    }

    ApiClient.post(this, "auth/realnameinfo.do", packet, new RealNameResponse(), new RealNameCallback(this));
    return;
  }

  /**
   * Requests the bound cards for `memberId`. A build error finishes with 3006, the same code
   * `createOrder` uses, so the message string tells the two apart.
   */
  final void queryBindCards() {
    Logger.log("queryBindBankCard");
    RequestPacket packet = new RequestPacket();
    try {
      JSONObject pack = ApiClient.baseRequest(this);

      JSONObject param = new JSONObject();
      param.put("merchantCode", payParameters.optString("merchantCode"));

      param.put("memberId", payParameters.optString("memberId"));

      pack.put("param", param);
      packet.put("PACKET", pack.toString());
    } catch (Exception e) {
      e.printStackTrace();
      finishWithResult(3006, "查询银行订单绑定错误");
      return;
    }

    ApiClient.post(this, "auth/cardList.do", packet, new BankCardListResponse(), new BankCardListCallback(this));
    return;
  }

  /**
   * Returns true only when the action matches, both required extras are present, the JSON parses
   * and the amount passes `isValidAmount`. A wrong action reports -1; every other rejection
   * reports -2. Each rejection shows a toast and calls `finish()`.
   */
  protected boolean parseIntent() {
    boolean result = false;

    Intent intent = getIntent();
    if (!"com.valnovio.wepayplatform_sdk.action.PAYMENT".equals(intent.getAction())) {
      ToastUtils.show(PayMentActivity.this, "非法请求");
      WepayPlugin.getInstance().OnResult(-1, null);
      finish();
    } else if (intent.getExtras() != null && intent.getExtras().containsKey("totalAmount") && intent.getExtras().containsKey("payParameters")) {
      try {
        // A parse failure is swallowed here and leaves `payParameters` null, which then makes the
        // check below fail with -2.
        payParameters = new JSONObject(intent.getExtras().getString("payParameters"));
      } catch (Exception e) {
        e.printStackTrace();
      }

      totalAmount = intent.getExtras().getString("totalAmount");
      // `getBoolean` returns false when `mode` is absent, so a missing extra selects crypto mode
      // 0; true selects mode 1.
      AppConfig.testMode = intent.getExtras().getBoolean("mode");

      ValnovioCrypto.Mode(AppConfig.testMode ? 1 : 0);

      result = (payParameters != null && DensityUtil.isValidAmount(totalAmount)) ? true : false;
      if (!result) {
        ToastUtils.show(PayMentActivity.this, "非法请求，数据格式不正确");
        WepayPlugin.getInstance().OnResult(-2, null);
        finish();
      }
    } else {
      ToastUtils.show(PayMentActivity.this, "非法请求，数据格式不正确");
      WepayPlugin.getInstance().OnResult(-2, null);
      finish();
    }

    return result;
  }

  /**
   * Builds a transparent full-screen container with a centred 200dp square panel holding a white
   * two-line message and a spinner below it, with top margins of 15dp and 10dp.
   */
  protected View createLoadingView() {
    RelativeLayout container = new RelativeLayout(context);
    container.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
    container.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    RelativeLayout blackground = new RelativeLayout(context);
    blackground.setBackgroundDrawable(DrawableFactory.create(context, 0x19a8, 0x02ad));
    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(DensityUtil.dp(context, 200), DensityUtil.dp(context, 200));

    bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    blackground.setLayoutParams(bgParams);
    blackground.setGravity(Gravity.CENTER);

    LinearLayout linear = new LinearLayout(context);
    linear.setGravity(Gravity.CENTER_HORIZONTAL);
    linear.setOrientation(LinearLayout.VERTICAL);

    TextView waitTextView = new TextView(context);
    waitTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    waitTextView.setText("正在启动安全支付\n请稍后");
    waitTextView.setTextColor(Color.WHITE);
    waitTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    waitTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) waitTextView.getLayoutParams();
    textParams.topMargin = DensityUtil.dp(context, 15);
    linear.addView(waitTextView);

    ProgressBar loadingImageView = new ProgressBar(context, null, android.R.attr.progressBarStyle);
    loadingImageView.setIndeterminateDrawable(DrawableFactory.create(context, 0xa129, 0x0242));
    loadingImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) loadingImageView.getLayoutParams();
    imageParams.topMargin = DensityUtil.dp(context, 10);
    // Spins the progress drawable a full turn about its own centre every 1000 ms at a constant
    // speed, repeating without end.
    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
            0.5f);
    rotateAnimation.setDuration(1000);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    rotateAnimation.setFillAfter(true);
    loadingImageView.setAnimation(rotateAnimation);
    linear.addView(loadingImageView);

    linear.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    blackground.addView(linear);
    container.addView(blackground);
    return container;
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before `setContentView`, which Android rejects with an exception when a window
    // feature is requested afterwards.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(createLoadingView());
    // 清除上一次交易留下的会话数据
    AppConfig.sessionKey = null;
    AppConfig.token = null;
    AppConfig.orderNo = null;
    boolean valid = parseIntent();
    if (valid) {
      // Set only for valid requests, just before the first network call; invalid requests have
      // already called `finish()`.
      confirmExit = false;
      requestVerify();
    }
  }
}
