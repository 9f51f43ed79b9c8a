/*
 * Second step of a small-change withdrawal: it shows the requested amount, the fee and the net
 * amount, then waits for the user to fill the password grid. A complete password sends the amount,
 * card id and password to the wallet model's reward call. On success the balance returned by the
 * server is written into the cached Auth and returned to the caller as the "money" result, and the
 * success screen opens with the requested and net amounts. A failed call clears the grid so the
 * password can be typed again.
 */
package com.melratra.ucar.personal.ui.wallet.smallchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.WalletModel;
import com.melratra.ucar.personal.model.interfaces.IWalletModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_withdrawals_password")
public class CashPasswordActivity
        extends BaseActivity
        implements GridPasswordView.OnPasswordChangedListener {

    @Extra
    String cardId;
    @Extra
    BigDecimal money;
    @Extra
    BigDecimal fee;
    @ViewById
    GridPasswordView gp_pwd;
    @ViewById
    TextView amount;
    @ViewById
    TextView tv_fee;
    @ViewById
    TextView tv_practical;
    @Bean(WalletModel.class)
    IWalletModel model;

    /**
     * Net amount paid out, money minus fee. It stays zero until init runs and is later sent to the
     * success screen.
     */
    BigDecimal practicalMoney = BigDecimal.ZERO;

    @AfterViews
    public void init() {
        amount.setText(MyUtils.getMoney(money));
        gp_pwd.setOnPasswordChangedListener(this);
        tv_fee.setText(getString(R.string.per_withdrawSmallChange_fee,
                MyUtils.setScale(fee)));
        // Example: money 100.00 and fee 2.00 give 98.00. Both extras must be non-null here, or the
        // subtraction throws.
        practicalMoney = money.subtract(fee);
        tv_practical.setText(getString(R.string.per_withdrawSmallChange_practical,
                MyUtils.setScale(practicalMoney)));
    }

    @Click(resName = "rl_close")
    public void click(View view) {
        MyUtils.throttleFirst(view);
        finish();
    }

    /**
     * Passing 0 for both animations closes the screen with no transition. The close button and the
     * back key both exit through here.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Only the first back-key event is handled, and it goes through finish. Repeat events from
        // a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * Nothing happens per keystroke; only a complete entry triggers the request.
     */
    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        MyUtils.closeKeyboard(this);
        // The full requested amount, not the net amount, is sent as a plain decimal string.
        RxUtils.observable(model.reward(money.toString(), cardId, psw))
                .subscribe(new RxSubscriber<Rsp<String>>(this) {
                    @Override
                    protected void next(Rsp<String> rsp) {
                        // The response data is read as the remaining balance and must be a decimal
                        // string, or BigDecimal throws.
                        BigDecimal m = new BigDecimal(rsp.getData());
                        Auth auth = AuthManager.geteAuth();
                        auth.setRewardAmount(m);
                        AuthManager.cacheAuth(auth);
                        Intent intent = new Intent();
                        intent.putExtra("money", m);
                        // The result is set before finishing so the caller receives the new
                        // balance.
                        setResult(RESULT_OK, intent);
                        mActivity.finish();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("money", money);
                        bundle.putSerializable("practicalMoney", practicalMoney);
                        MyUtils.openActivity(CashPasswordActivity.this.mActivity, WithdrawSuccessActivity_.class,bundle);
                    }

                    @Override
                    protected void error(Throwable t) {
                        super.error(t);
                        // The grid is emptied after the base error handling so the user can retry
                        // without deleting digits.
                        gp_pwd.clearPassword();
                    }
                });
    }

}
