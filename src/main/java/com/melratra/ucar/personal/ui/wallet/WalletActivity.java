/*
 * Wallet home screen that shows account totals and a spending pie chart, filled by the
 * WalletPresenter through the setInfo and setPieData callbacks. init binds the presenter and
 * requests the info, and every onResume asks it to validate the cash password. initPop builds two
 * popups once: one picks a time period, answered through updateTime, and one holds the password
 * settings handled in onClick. Each popup dims the window while shown and restores it on dismiss.
 * The point, small change and accounts screens open for result with RQ_UPDATE, and a RESULT_OK
 * return triggers a fresh getInfo.
 */
package com.melratra.ucar.personal.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.Statistics;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.TimeTool;
import com.melratra.ucar.personal.adapter.TimeAdapter;
import com.melratra.ucar.personal.bean.TimeBean;
import com.melratra.ucar.personal.contracts.WalletContract;
import com.melratra.ucar.personal.presenters.WalletPresenter;
import com.melratra.ucar.personal.ui.UpdatePasswordActivity_;
import com.melratra.ucar.personal.ui.wallet.account.AccountsActivity_;
import com.melratra.ucar.personal.ui.wallet.password.SetCashPasswordActivity_;
import com.melratra.ucar.personal.ui.wallet.point.PointActivity_;
import com.melratra.ucar.personal.ui.wallet.smallchange.SmallchangeActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(resName = "per_activity_wallet")
public class WalletActivity extends BaseActivity implements WalletContract.View, TimeAdapter.CallBack, View.OnClickListener {
    @ViewById
    TextView tv_right, tv_all_score, tv_total_rewardAmount, tv_money, tv_bank_number, tv_oil, tv_buy_tire, tv_change_tire, tv_car_repair, tv_car_maintain;
    @ViewById
    TableLayout ll_income_default;
    @ViewById
    PieChartView pie_chart;
    @ViewById
    TextView tv_oil_float, tv_buy_tire_float, tv_change_tire_float, tv_car_repair_float, tv_car_maintain_float, tv_tip;
    @StringRes
    String utils_money;
    @Bean(WalletPresenter.class)
    WalletContract.Presenter pst;
    /**
     * Settings popup; initPop finds its two text views in the inflated layout and routes their
     * clicks to onClick.
     */
    private PopupWindow settingPop;
    private TextView tv_update_pwd;
    private TextView tv_forget_pwd;

    /**
     * Shared request code for the point, small change and accounts screens, so a RESULT_OK from
     * any of them refreshes the info the same way.
     */
    private final int RQ_UPDATE = 1;

    private PopupWindow timePop;

    @AfterViews
    public void init() {
        // Hidden until setInfo shows it, so the settings popup cannot be opened before the account
        // info has arrived.
        tv_right.setVisibility(View.GONE);
        // The presenter gets the view before any request is made through it.
        pst.init(this);
        pst.getInfo();
        pie_chart.setChartRotation(90, true);
        pie_chart.setValueSelectionEnabled(true);
        pie_chart.setAlpha(0.9f);
        pie_chart.setCircleFillRatio(1.0f);
        initPop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only on first creation.
        pst.validateCashPwd();
    }

    private void initPop() {
        View timeView = getLayoutInflater().inflate(R.layout.per_pop_time_select, null);
        ListView lv_time = (ListView) timeView.findViewById(R.id.lv_time);
        // Passing this as the adapter's callback sends a chosen item back to updateTime.
        TimeAdapter adapter = new TimeAdapter(this, TimeTool.getListTime(), this);
        lv_time.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        timePop = MyUtils.initPopupWindow(this, timeView, 110);
        // Any dismissal, including the explicit dismiss in updateTime, restores full window
        // opacity and undoes the 0.4 dimming set in click.
        timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        View view = getLayoutInflater().inflate(R.layout.per_pop_purse_setting, null);
        tv_update_pwd = (TextView) view.findViewById(R.id.tv_update_pwd);
        tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
        tv_update_pwd.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        settingPop = MyUtils.initPopupWindow(this, view, 110);
        settingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Click(resName = {"iv_time", "tv_right", "ll_point", "ll_smallChange", "ll_accounts"})
    public void click(View view) {
        MyUtils.throttleFirst(view);
        int id = view.getId();
        if (id == R.id.iv_time) {
            // Shifts the popup 80dp to the left of its anchor; MyUtils.dip2px converts that
            // distance to pixels for this screen.
            timePop.showAsDropDown(view, 0 - MyUtils.dip2px(this, 80), 0);
            backgroundAlpha(0.4f);
        } else if (id == R.id.tv_right) {
            settingPop.showAsDropDown(view, 0 - MyUtils.dip2px(this, 80), 0 - MyUtils.dip2px(this, 10));
            backgroundAlpha(0.4f);
        } else if (id == R.id.ll_point) {
            // A null bundle from the presenter means no screen is opened; the same rule holds for
            // the small change and accounts entries.
            Bundle bundle = pst.getPointBundle();
            if (bundle != null)
                MyUtils.openActivityForResult(this, PointActivity_.class, bundle, RQ_UPDATE);
        } else if (id == R.id.ll_smallChange) {
            Bundle bundle = pst.getSmallchangeBundle();
            if (bundle != null)
                MyUtils.openActivityForResult(this, SmallchangeActivity_.class, bundle, RQ_UPDATE);
        } else if (id == R.id.ll_accounts) {
            Bundle bundle = pst.getAccountBundle();
            if (bundle != null)
                MyUtils.openActivityForResult(this, AccountsActivity_.class, bundle, RQ_UPDATE);
        }
    }


    @Override
    public void setInfo(Auth data) {
        tv_all_score.setText(String.valueOf(data.getTotalScore()));
        tv_total_rewardAmount.setText(MyUtils.setScale(data.getRewardAmount()));
        // A null card list shows as 0 cards instead of failing.
        tv_bank_number.setText(String.valueOf(data.getCards() == null ? 0 : data.getCards().size()));
        tv_money.setText(MyUtils.setScale(data.getConsumeAmount()));
        tv_right.setVisibility(View.VISIBLE);
    }

    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void setPieData(PieChartData pieChardata, double totalMoney, Statistics statistics) {
        pie_chart.setVisibility(View.VISIBLE);
        // When totalMoney is exactly 0 the per-category table is hidden and the tip is shown
        // instead, while the chart itself is always made visible.
        ll_income_default.setVisibility(totalMoney == 0 ? View.GONE : View.VISIBLE);
        tv_tip.setVisibility(totalMoney == 0 ? View.VISIBLE : View.GONE);
        pie_chart.setPieChartData(pieChardata);
        tv_oil.setText(MyUtils.setScale(statistics.getOid()));
        tv_buy_tire.setText(MyUtils.setScale(statistics.getBuy_tire()));
        tv_change_tire.setText(MyUtils.setScale(statistics.getChange_tire()));
        tv_car_repair.setText(MyUtils.setScale(statistics.getRepair()));
        tv_car_maintain.setText(MyUtils.setScale(statistics.getMaintain()));
        // Each count line formats a times value from statistics into the per_wallet_count string
        // resource.
        tv_oil_float.setText(getString(R.string.per_wallet_count, statistics.getOid_times()));
        tv_buy_tire_float.setText(getString(R.string.per_wallet_count, statistics.getBuy_tire_times()));
        tv_change_tire_float.setText(getString(R.string.per_wallet_count, statistics.getChange_tire_times()));
        tv_car_repair_float.setText(getString(R.string.per_wallet_count, statistics.getRepair_times()));
        tv_car_maintain_float.setText(getString(R.string.per_wallet_count, statistics.getMaintain_times()));
    }

    @Override
    public void updateTime(TimeBean time) {
        // The period popup closes before the consumption request is made for the chosen line time
        // and month.
        timePop.dismiss();
        pst.consumption(time.getLineTime(), time.getMonth());
    }

    @OnActivityResult(RQ_UPDATE)
    public void onResult(int resultCode) {
        if (resultCode == RESULT_OK)
            pst.getInfo();
    }

    @Override
    public void onClick(View v) {
        MyUtils.throttleFirst(v);
        // The settings popup is dismissed before either option is handled, which also restores
        // window opacity through its dismiss listener.
        settingPop.dismiss();
        int id = v.getId();
        if (id == R.id.tv_update_pwd) {
            MyUtils.openActivity(this, UpdatePasswordActivity_.class, null);
        } else if (id == R.id.tv_forget_pwd) {
            Auth auth = AuthManager.geteAuth();
            // Forgot-password needs a cached Auth with a phone number; without one the tap only
            // closes the popup. The phone and an isForgetPwd flag go to the cash password screen.
            if (auth != null && !TextUtils.isEmpty(auth.getPhone())) {
                Bundle bundle = new Bundle();
                bundle.putString("phone", auth.getPhone());
                bundle.putBoolean("isForgetPwd", true);
                MyUtils.openActivity(this, SetCashPasswordActivity_.class, bundle);
            }
        }
    }
}
