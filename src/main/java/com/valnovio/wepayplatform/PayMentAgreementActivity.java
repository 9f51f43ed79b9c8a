/*
 * Shows the payment agreement text on a screen built in code, without a layout resource. A 50dp
 * dark title bar holds a centred title and a back image. Below it, a scroll view fills the rest of
 * the screen with 15dp side and bottom margins. `onCreate` builds the views first and then wires
 * them, because the wiring step uses fields that layout creation assigns.
 */
package com.valnovio.wepayplatform;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnovio.wepayplatform.util.DensityUtil;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.DrawableFactory;

public final class PayMentAgreementActivity extends BaseActivity {
  TextView agreementText;
  ImageView backButton;

  /**
   * `backButton` and `agreementText` are assigned only in `createLayout`, so calling this earlier
   * would throw a NullPointerException. The text comes from the shared
   * `AppConfig.agreementContent`, whatever it holds when the screen opens.
   */
  private void bindViews() {
    backButton.setOnClickListener(new CloseClickListener(PayMentAgreementActivity.this));

    agreementText.setScrollBarStyle(TextView.SCROLLBARS_OUTSIDE_INSET);
    agreementText.setMovementMethod(ScrollingMovementMethod.getInstance());
    agreementText.setText(AppConfig.agreementContent);
  }

  protected View createLayout() {
    RelativeLayout containerLayout = new RelativeLayout(context);
    containerLayout.setBackgroundColor(Color.WHITE);
    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    RelativeLayout titleLayout = new RelativeLayout(context);
    // This explicit id is repeated in the scroller's `BELOW` rule, so the two values must stay
    // equal or the text would overlap the title bar.
    titleLayout.setId(0x10000051);
    titleLayout.setBackgroundColor(0xFF2D3039);

    TextView headerTextView = new TextView(context);
    headerTextView.setText("支付协议");
    headerTextView.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
    headerTextView.setGravity(Gravity.CENTER);
    headerTextView.setTextColor(Color.WHITE);
    headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    headerTextView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    titleLayout.addView(headerTextView);
    RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) headerTextView.getLayoutParams();
    textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    backButton = new ImageView(context);
    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    backParams.addRule(RelativeLayout.CENTER_VERTICAL);
    backParams.leftMargin = DensityUtil.dp(context, 10);
    backButton.setImageDrawable(DrawableFactory.create(context, 0xa36f, 0x0514, 0xa887, 0x05b2));
    backButton.setAdjustViewBounds(true);

    titleLayout.addView(backButton, backParams);
    // The title bar spans the full width at a fixed 50dp height. The back image fills that height
    // with adjusted bounds, so it scales to the bar.
    containerLayout.addView(titleLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp(context, 50)));

    ScrollView electronicSwipingViewScroller = new ScrollView(context);
    electronicSwipingViewScroller.setFadingEdgeLength(0);
    electronicSwipingViewScroller.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
    RelativeLayout.LayoutParams eswpVSParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // Combining `BELOW` the title with `ALIGN_PARENT_BOTTOM` makes the scroller stretch from under
    // the bar to the bottom of the screen.
    eswpVSParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    eswpVSParams.addRule(RelativeLayout.BELOW, 0x10000051);
    eswpVSParams.leftMargin = DensityUtil.dp(context, 15);
    eswpVSParams.rightMargin = DensityUtil.dp(context, 15);
    eswpVSParams.bottomMargin = DensityUtil.dp(context, 15);

    agreementText = new TextView(context);
    agreementText.setTextColor(0xFF333333);
    agreementText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    agreementText.setBackgroundColor(Color.WHITE);
    agreementText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    electronicSwipingViewScroller.addView(agreementText);
    containerLayout.addView(electronicSwipingViewScroller, eswpVSParams);
    return containerLayout;
  }

  protected boolean shouldBindViews() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This comes after `super.onCreate` but before `setContentView`, because requesting a window
    // feature once content is set throws an exception.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(createLayout());
    // `shouldBindViews` returns true here, so the views are always wired right after the layout is
    // set.
    if (shouldBindViews()) {
      bindViews();
    }
  }
}
