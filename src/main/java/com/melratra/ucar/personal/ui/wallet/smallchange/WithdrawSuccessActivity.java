/*
 * Shows a withdrawal's result: the requested amount and the amount actually received, both passed
 * in as extras and formatted with MyUtils.getMoney, with the received amount highlighted in red.
 */
package com.melratra.ucar.personal.ui.wallet.smallchange;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_smallchange_withdraw_success")
public class WithdrawSuccessActivity extends BaseActivity {

    /**
     * 上一个界面传来的用户输入的金额
     */
    @Extra
    BigDecimal money;

    /**
     * Amount actually received, shown in the highlighted line.
     */
    @Extra
    BigDecimal practicalMoney;

    @ViewById
    TextView tv_money, tv_practicalMoney;

    @AfterViews
    public void init() {
        tv_money.setText("发起提现：" + MyUtils.getMoney(money));

        SpannableString sp = new SpannableString("实际到账：" + MyUtils.getMoney(practicalMoney));
        // Index 5 is the length of the five-character "实际到账：" prefix, so only the amount after it
        // is colored.
        sp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.utils_red)), 5, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_practicalMoney.setText(sp);
    }
}
