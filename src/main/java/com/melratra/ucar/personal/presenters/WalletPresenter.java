/*
 * Shows the user's wallet: the current month's spending as a ring chart, points, small change and
 * bank cards, and a check that a cash-withdrawal password exists. init stores the view, requests
 * this month's statistics and prepares the chart style; the statistics response goes through
 * loadPieData, which fills pieChardata and hands it to the view. getInfo loads the user record
 * into authInfo, which the three bundle getters read, so they return null until that call has
 * succeeded. The colour ints and the injected models and Activity are set by WalletPresenter_
 * before use.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.Statistics;
import com.melratra.api.bean.user.StatisticsReq;
import com.melratra.ucar.personal.contracts.WalletContract;
import com.melratra.ucar.personal.model.StatisticsModel;
import com.melratra.ucar.personal.model.interfaces.IStatisticsModel;
import com.melratra.ucar.personal.ui.wallet.password.SetCashPasswordActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;

/**
 * 个人钱包
 */
@EBean
public class WalletPresenter implements WalletContract.Presenter {

    /**
     * Resolved colour ints, not resource ids; they go straight into slice and centre-text colours.
     */
    @ColorRes
    int utils_red, utils_blue, utils_yellow, utils_gray, utils_green, utils_purple, utils_black,
            utils_text_gray;

    /**
     * Set only when the presenter is built from an Activity context; validateCashPwd opens dialogs
     * and screens on it.
     */
    @RootContext
    Activity mActivity;
    @Bean(UserModel.class)
    IUserModel model;

    @Bean(StatisticsModel.class)
    IStatisticsModel statisticsModel;

    private WalletContract.View view;

    /**
     * Created by initPieData and refilled by each statistics response; the same instance is passed
     * to the view every time.
     */
    private PieChartData pieChardata;
    /**
     * Stays null until getInfo's response arrives, and each later getInfo response replaces it.
     */
    private Auth authInfo;

    @Override
    public void init(WalletContract.View view) {
        this.view = view;
        // The request always covers the first day of the current month; Calendar.MONTH is
        // zero-based, so in March it gives 2, month becomes 3 and the string ends in "-03-01".
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String time = year + "-" + (month < 10 ? "0" + month : month) + "-" + "01";
        consumption(time, month);
        // loadPieData writes into pieChardata, so it must exist before a statistics response is
        // handled.
        initPieData();
    }


    //初始化数据格式
    private void initPieData() {
        pieChardata = new PieChartData();
        pieChardata.setHasLabels(false); //扇形上的文字
        pieChardata.setHasLabelsOnlyForSelected(false); //扇形上的文字是否选中才县市
        pieChardata.setHasLabelsOutside(false); //在圈上还是圈内
        pieChardata.setHasCenterCircle(true); //是否是空心圆
        pieChardata.setCenterCircleColor(Color.TRANSPARENT);
        pieChardata.setCenterCircleScale(0.7f); //空心圆占饼图半径的百分比
        pieChardata.setCenterText1Color(utils_text_gray);
        pieChardata.setCenterText1FontSize(12); //空心圆中第一行文字大小
        pieChardata.setCenterText2Color(utils_black);
        pieChardata.setCenterText2FontSize(18); //空心圆中中间一行的文字大小
    }


    //获取数据
    @Override
    public void consumption(String time, final int month) {
        // Responses with no body or no data are dropped, so the chart keeps whatever it showed
        // before.
        RxUtils.observable(statisticsModel.consumption(new StatisticsReq(time)))
                .subscribe(new RxSubscriber<Rsp<Statistics>>(view) {
                    @Override
                    protected void next(Rsp<Statistics> statisticsRsp) {
                        if (statisticsRsp == null || statisticsRsp.getData() == null) return;
                        loadPieData(statisticsRsp.getData(), month);
                    }
                });
    }


    @Override
    public Bundle getPointBundle() {
        // Returns null while authInfo is unloaded; callers must handle that instead of opening the
        // points screen with no data.
        Bundle b = null;
        if (authInfo != null) {
            b = new Bundle();
            b.putInt("point", authInfo.getTotalScore());
            b.putInt("lockedPoint", authInfo.getLockedTotalScore());
        }
        return b;
    }

    @Override
    public Bundle getSmallchangeBundle() {
        Bundle b = null;
        if (authInfo != null) {
            b = new Bundle();
            b.putParcelable("data", authInfo);
        }
        return b;
    }

    @Override
    public Bundle getAccountBundle() {
        Bundle b = null;
        if (authInfo != null) {
            b = new Bundle();
            b.putParcelableArrayList("list", authInfo.getCards());
        }
        return b;
    }

    @Override
    public void validateCashPwd() {
        final Auth auth = AuthManager.geteAuth();
        // The check stops when the user is not logged in, so auth is not null past this point.
        if (!MyUtils.isLogin(auth)) {
            MyUtils.finish(mActivity);
            return;
        }
        // Only an empty cash password triggers the dialog; when one is set the method does
        // nothing. The left button leaves the wallet, the right opens the set-password screen with
        // the phone number.
        if (TextUtils.isEmpty(auth.getCashPassword())) {
            ConfirmDialog.showDialog(mActivity, "请先设置提现密码", "为了您的账户安全，请先设置提现密码", "暂不设置", "立即设置", new ConfirmDialog.OnLeftListener() {
                @Override
                public void onClick(ConfirmDialog dialog) {
                    MyUtils.finish(mActivity);
                }
            }, new ConfirmDialog.OnRightListener() {
                @Override
                public void onClick(ConfirmDialog dialog) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", auth.getPhone());
                    MyUtils.openActivity(mActivity, SetCashPasswordActivity_.class, bundle);
                }
            }, 3, false);
        }
    }

    /**
     * 装载数据
     *
     * @param data  统计数据
     * @param month 月份
     */
    private void loadPieData(final Statistics data, final int month) {
        // The single item only starts the chain, so the slice building in map runs on whatever
        // scheduler applySchedulers chooses, and the view is told in next.
        Flowable.just(1)
                .map(new Function<Integer, Double>() {
                    @Override
                    public Double apply(Integer integer) throws Exception {
                        List<SliceValue> values = new ArrayList<SliceValue>();
                        // With every category at zero there would be no slice to draw, so one grey
                        // slice of 100 keeps the ring visible. Otherwise the five categories are
                        // added in a fixed order and colour; for example, 30 in the first and 70
                        // in the fourth give sum 100 and slices 30, 0, 0, 70, 0.
                        double sum = data.getOid() + data.getBuy_tire()
                                + data.getChange_tire() + data.getRepair() + data.getMaintain();
                        if (sum == 0) {
                            values.add(new SliceValue(100, utils_gray));
                        } else {
                            SliceValue sliceValue0 = new SliceValue((float) data.getOid(), utils_yellow);
                            SliceValue sliceValue1 = new SliceValue((float) data.getBuy_tire(), utils_green);
                            SliceValue sliceValue2 = new SliceValue((float) data.getChange_tire(), utils_red);
                            SliceValue sliceValue3 = new SliceValue((float) data.getRepair(), utils_blue);
                            SliceValue sliceValue4 = new SliceValue((float) data.getMaintain(), utils_purple);
                            values.add(sliceValue0);
                            values.add(sliceValue1);
                            values.add(sliceValue2);
                            values.add(sliceValue3);
                            values.add(sliceValue4);
                        }
                        pieChardata.setValues(values);
                        // Month number from init is shown above the total, e.g. "3月总消费".
                        pieChardata.setCenterText1(month + "月总消费");
                        pieChardata.setCenterText2(MyUtils.setScale(sum));  //设置中间文字
                        return sum;
                    }
                })
                .compose(MyUtils.<Double>applySchedulers())
                .subscribe(new MySubscriber<Double>(view) {
                    @Override
                    protected void next(Double aDouble) {
                        // The view gets the chart data, the raw sum and the original statistics,
                        // so it can compute percentages with getPercent.
                        view.setPieData(pieChardata, aDouble, data);
                    }
                });
    }

    /**
     * 获取个人信息
     */
    @Override
    public void getInfo() {
        RxUtils.observable(model.findUserInfo())
                .subscribe(new RxSubscriber<Rsp<Auth>>(view) {
                    @Override
                    protected void next(Rsp<Auth> authRsp) {
                        // authInfo feeds the bundle getters, is cached through AuthManager for
                        // other screens and is shown in the view, in that order.
                        authInfo = authRsp.getData();
                        AuthManager.cacheAuth(authInfo);  //缓存
                        view.setInfo(authInfo);
                    }
                });

    }

    @Override
    public String getPercent(double total, double value) {
        int percent = 0;
        // Rounds the ratio to two decimals before scaling, so the result is a whole percent.
        // Example: value 25, total 200 gives 0.125, rounded to 0.13, times 100 is 13, returning
        // "13%"; value 0 returns "0%" without dividing.
        if (value != 0)
            percent = new BigDecimal(value).divide(new BigDecimal(total), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        return percent + "%";
    }


}
