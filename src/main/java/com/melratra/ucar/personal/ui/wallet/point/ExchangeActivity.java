/*
 * Converts part of the user's available points into money. PointActivity passes the extras point
 * (the most that may be exchanged) and rate (money per point). As the user types, the TextWatcher
 * methods keep the input at or below point and preview input × rate. The @AfterTextChange handler
 * enables the exchange button only for a positive number. exchange() checks a 100-point minimum
 * and calls model.exchange. It then returns the server's integer under "point" with RESULT_OK and
 * closes the screen.
 */
package com.melratra.ucar.personal.ui.wallet.point;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melratra.api.base.Rsp;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.ScoreModel;
import com.melratra.ucar.personal.model.interfaces.IScoreModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EActivity(resName = "per_activity_point_exchange")
public class ExchangeActivity extends BaseActivity implements TextWatcher {
    @ViewById
    EditText et_point;
    /**
     * Upper bound for the input; onTextChanged reverts any value above it.
     */
    @Extra
    int point;
    /**
     * Multiplied by the typed amount for the preview; PointActivity sends it only once it is
     * non-null.
     */
    @Extra
    BigDecimal rate;
    @ViewById
    TextView tv_exchangePoint, tv_change, tv_availableScore;
    @ColorRes
    int utils_red;
    @Bean(ScoreModel.class)
    IScoreModel model;
    /**
     * Text as it was just before the current edit, saved in beforeTextChanged so an over-limit
     * edit can be undone.
     */
    private String oldStr;

    @AfterViews
    public void init() {
        // The button starts grey and unclickable; textChange enables it once the input is a
        // positive number.
        tv_exchangePoint.setClickable(false);
        tv_exchangePoint.setBackgroundResource(R.drawable.utils_shape_button_grey);
        tv_availableScore.setText("可兑现积分" + point);
        // This registers the TextWatcher methods below; textChange is a separate hook bound
        // through the annotation, and both run on each edit.
        et_point.addTextChangedListener(this);
    }

    @AfterTextChange(resName = "et_point")
    public void textChange(Editable text) {
        String edtStr = text.toString();
        boolean bool;
        // For example, "" and "0" leave the button disabled, while "5" enables it; the 100-point
        // minimum is checked only when the button is pressed.
        if (edtStr.length() > 0 && Integer.parseInt(edtStr) > 0) {
            bool = true;
        } else
            bool = false;
        tv_exchangePoint.setClickable(bool);
        tv_exchangePoint.setBackgroundResource(bool ? R.drawable.utils_shape_button_black : R.drawable.utils_shape_button_grey);
    }

    @Click(resName = {"tv_allExchange", "tv_exchangePoint"})
    public void init(View view) {
        MyUtils.throttleFirst(view);
        int id = view.getId();
        if (id == R.id.tv_allExchange) {
            // Fills in the whole available amount; onTextChanged then previews its money value,
            // and the cursor moves to the end.
            et_point.setText(String.valueOf(point));
            et_point.setSelection(et_point.length());
        } else if (id == R.id.tv_exchangePoint) {
            exchange(view);
        }
    }

    private void exchange(final View view) {
        String point = et_point.getText().toString();
        if (TextUtils.isEmpty(point)) {
            toast("请输入需要兑换的积分");
        } else {
            // Checks run in order: "0" shows the enter-an-amount toast, "50" shows the 100-point
            // minimum toast, and "150" goes to the server.
            int changePoint = Integer.parseInt(et_point.getText().toString());
            if (changePoint == 0) {
                toast("请输入需要兑换的积分");
            } else if (changePoint < 100) {
                toast("100积分才能起兑");
            } else {
                RxUtils.observable(model.exchange(changePoint)).subscribe(new RxSubscriber<Rsp<Integer>>(this) {
                    @Override
                    protected void start() {
                        super.start();
                        // The button stays unclickable while the request runs and is made
                        // clickable again in finish.
                        view.setClickable(false);
                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        view.setClickable(true);
                    }

                    @Override
                    protected void next(Rsp<Integer> rsp) {
                        Intent intent = new Intent();
                        // PointActivity.activityResult reads this value under "point" and shows it
                        // as the new available balance.
                        intent.putExtra("point", rsp.getData());
                        setResult(RESULT_OK, intent);
                        MyUtils.finish(mActivity);
                    }

                });
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before every change, including the revert below, so oldStr always holds the last
        // text.
        oldStr = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            tv_change.setText(getTextColor("0"));
        } else {
            // Example with point = 300: text "300" becomes "3000", 3000 > 300, so the text goes
            // back to "300".
            if (Integer.valueOf(s.toString()) > point) {
                // The listener is removed during the revert so setText does not call onTextChanged
                // again or overwrite oldStr.
                et_point.removeTextChangedListener(this);
                et_point.setText(oldStr);
                et_point.addTextChangedListener(this);
                et_point.setSelection(et_point.length());
                toast("兑现积分不能大于" + point);
            } else {
                // Example: input "200" with rate 0.01 gives 2, which MyUtils.setScale then formats
                // for display.
                BigDecimal money = new BigDecimal(s.toString()).multiply(rate);
                tv_change.setText(getTextColor(MyUtils.setScale(money)));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private SpannableString getTextColor(String money) {
        String beforeText = getResources().getString(R.string.per_exchange_change);
        SpannableString spanString = new SpannableString(beforeText + money + "元");
        ForegroundColorSpan span1 = new ForegroundColorSpan(utils_red);
        // Only the money part is red: the span runs from the end of the prefix string to the end
        // of the amount, leaving the trailing currency unit uncoloured.
        spanString.setSpan(span1, beforeText.length(), beforeText.length() + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
