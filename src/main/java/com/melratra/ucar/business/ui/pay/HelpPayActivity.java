/*
 * Shows the state of one help-pay order, identified by orderId, to the logged-in user, whether
 * that user is the applicant or the payer. The presenter pst loads the order and drives the screen
 * through setData, setTime and setPaySuccess, and each button is handed to pst. When a payment
 * screen returns RESULT_OK on request code 1, pst.getPayStatus is asked to refresh. Leaving
 * through the back button or the back key always returns RESULT_OK.
 */
package com.melratra.ucar.business.ui.pay;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.pay.HelpPay;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.HelpPayContract;
import com.melratra.ucar.business.presenters.HelpPayPresenter;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EActivity(resName = "bus_activity_pay_help")
public class HelpPayActivity extends BaseActivity implements HelpPayContract.View {

    @Extra
    String orderId;
    @Bean(HelpPayPresenter.class)
    HelpPayContract.Presenter pst;
    @ColorRes
    int utils_green, utils_red;
    @ViewById
    ImageView iv_status;
    @ViewById
    LinearLayout ll_wait, ll_bottom, ll_bottomBySlef, ll_status;
    @ViewById
    TextView tv_status, tv_amount, tv_time, tv_name, tv_nameType, tv_pay, tv_type;
    /**
     * Assigned in init before pst.init, because setData compares its id with the order's applicant
     * id.
     */
    private Auth auth;

    @AfterViews
    public void init() {
        auth = AuthManager.geteAuth();
        // When not logged in, the screen closes without starting the presenter, so setData never
        // runs without auth.
        if (!MyUtils.isLogin(auth)) {
            MyUtils.finish(mActivity);
        } else {
            pst.init(this, orderId);
        }
    }

    @Click(resName = {"tv_cancel", "tv_phone", "tv_refuse", "tv_pay", "tv_back"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            pst.cancel(v);
        } else if (id == R.id.tv_phone) {
            pst.phone();
        } else if (id == R.id.tv_refuse) {
            pst.refuse(v);
        } else if (id == R.id.tv_pay) {
            // Of all the buttons, only pay is throttled, since it opens the payment dialog.
            MyUtils.throttleFirst(v);
            pst.payDialog();
        } else if (id == R.id.tv_back) {
            back();
        }
    }

    //返回
    private void back() {
        // Every exit through back() returns RESULT_OK, whatever state the order is in.
        mActivity.setResult(RESULT_OK);
        MyUtils.finish(mActivity);
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setData(HelpPay helpPay, BigDecimal amount, String typeName) {
        tv_type.setText(typeName);
        // isSelfPay is true when the current user is the applicant. The other party is then shown
        // as 代付人 (the payer) with the ll_bottomBySlef actions; otherwise the applicant is shown
        // with the ll_bottom actions.
        boolean isSelfPay = helpPay.getApplyUserId().equals(auth.getId());
        // All four panels are hidden first so that each status shows only its own panels. A status
        // outside 0–5 leaves them all hidden, with only the name, amount and type filled in.
        ll_wait.setVisibility(View.GONE);
        ll_status.setVisibility(View.GONE);
        ll_bottomBySlef.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        tv_nameType.setText(isSelfPay ? "代付人" : "申请人");
        tv_name.setText(isSelfPay ? helpPay.getUserName() : helpPay.getApplyUserName());
        tv_amount.setText(MyUtils.getMoney(amount));
        switch (helpPay.getStatus()) {
            // Statuses 0 and 1 both count as waiting. For example, status 1 viewed by the payer
            // (isSelfPay false) shows ll_wait and ll_bottom.
            case 0:
            case 1:
                ll_wait.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(isSelfPay ? View.GONE : View.VISIBLE);
                ll_bottomBySlef.setVisibility(isSelfPay ? View.VISIBLE : View.GONE);
                break;
            case 2://代付成功
                ll_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.drawable.bus_dpay_success_i);
                tv_status.setText("代付成功");
                tv_status.setTextColor(utils_green);
                break;
            case 3://代付超时
                ll_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.drawable.bus_dpay_overtime_i);
                tv_status.setText("代付超时");
                tv_status.setTextColor(utils_red);
                break;
            case 4://取消
                ll_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.drawable.bus_dpay_cancel_i);
                tv_status.setText("代付取消");
                tv_status.setTextColor(utils_red);
                break;
            case 5://拒绝
                ll_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.drawable.bus_dpay_brefuse_i);
                tv_status.setText("拒绝代付");
                tv_status.setTextColor(utils_red);
                break;
        }
    }

    @Override
    public void setTime(String minsec) {
        tv_time.setText(minsec);
    }

    @Override
    public void setPaySuccess() {
        // Uses the same reset as setData, then shows the success panel. The name, amount and type
        // texts are left as they were.
        ll_wait.setVisibility(View.GONE);
        ll_status.setVisibility(View.GONE);
        ll_bottomBySlef.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        ll_status.setVisibility(View.VISIBLE);
        iv_status.setImageResource(R.drawable.bus_dpay_success_i);
        tv_status.setText("代付成功");
        tv_status.setTextColor(utils_green);
    }

    //支付结果返回
    @OnActivityResult(1)
    public void activityResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            // Re-queries the status only after a successful payment result; other results are
            // ignored.
            pst.getPayStatus();
        }
    }
}
