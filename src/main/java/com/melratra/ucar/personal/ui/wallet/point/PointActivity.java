/*
 * Shows the user's available and locked point balances and loads the exchange rate from
 * model.rate(). Clicks open the point detail list (with search 1 or 0), the earn-points list, an
 * H5 help page, or ExchangeActivity for a result. Exchange opens only once there are points and
 * rate has been fetched. A successful exchange replaces the shown balance with the value
 * ExchangeActivity returns and reports RESULT_OK to this activity's own caller.
 */
package com.melratra.ucar.personal.ui.wallet.point;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.ScoreModel;
import com.melratra.ucar.personal.model.interfaces.IScoreModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_point")
public class PointActivity extends BaseActivity {
    @ViewById
    TextView tv_lockedPoint, tv_point, tv_rate;
    @Extra
    int point;
    @Extra
    int lockedPoint;
    /**
     * Stays null until getRate succeeds; tv_exchange checks for null before opening the exchange
     * screen.
     */
    private BigDecimal rate;

    @Bean(ScoreModel.class)
    IScoreModel model;

    private final int RQ_EXCHANGE = 1;

    @AfterViews
    public void init() {
        tv_point.setText(String.valueOf(point));
        setLockedPoint();
        getRate();
    }

    private void setLockedPoint() {
        // INVISIBLE hides the text when there are no locked points but keeps its space in the
        // layout.
        tv_lockedPoint.setVisibility(lockedPoint > 0 ? View.VISIBLE : View.INVISIBLE);
        tv_lockedPoint.setText(String.format("不可用积分%1$s", lockedPoint));
    }

    @Click(resName = {"tv_lockedPoint", "tv_right", "tv_earn_points", "tv_exchange", "tv_score_suggest"})
    public void click(View v) {
        MyUtils.throttleFirst(v);
        int id = v.getId();
        if (id == R.id.tv_right || id == R.id.tv_lockedPoint) {
            Bundle bundle = new Bundle();
            // tv_right shows the full point detail (search 1), tv_lockedPoint the locked points
            // (search 0).
            bundle.putInt("search", id == R.id.tv_right ? 1 : 0);
            MyUtils.openActivity(this, PointDetailActivity_.class, bundle);
        } else if (id == R.id.tv_earn_points) {
            MyUtils.openActivity(this, EarnPointsActivity_.class, null);
        } else if (id == R.id.tv_exchange) {
            // A zero balance is checked first, so the missing-rate toast shows only when there are
            // points to exchange.
            if (point == 0)
                toast("没有可兑换的积分");
            else if (rate == null)
                toast("目前不能兑换，请稍后再试");
            else {
                Bundle bundle = new Bundle();
                bundle.putInt("point", point);
                // BigDecimal is Serializable, so the rate reaches ExchangeActivity's @Extra field
                // unchanged.
                bundle.putSerializable("rate", rate);
                MyUtils.openActivityForResult(this, ExchangeActivity_.class, bundle, RQ_EXCHANGE);
            }

        } else if (id == R.id.tv_score_suggest) {
            // The page address is H5Url.MONEYRAIDERS with "2" appended.
            MyUtils.openH5Activity(this, getString(R.string.per_pointSuggest), H5Url.MONEYRAIDERS + "2");
        }
    }

    @OnActivityResult(RQ_EXCHANGE)
    public void activityResult(int resuleCode, @OnActivityResult.Extra int point) {
        if (resuleCode == RESULT_OK) {
            // The success toast is shown on the main thread after a 300 ms delay.
            Flowable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Long>(this) {
                        @Override
                        protected void next(Long aLong) {
                            PointActivity.this.toast("兑换成功");
                        }
                    });

            // Only the available balance changes; lockedPoint and rate keep their values.
            this.point = point;
            tv_point.setText(String.valueOf(this.point));
            setResult(RESULT_OK);
        }
    }

    private void getRate() {
        RxUtils.observable(model.rate()).subscribe(new RxSubscriber<Rsp<String>>(this, false, false) {
            @Override
            protected void next(Rsp<String> stringRsp) {
                // Example: data "0.01" sets rate to 0.01, and the hint shows 100 × 0.01 = 1,
                // formatted by MyUtils.setScale.
                rate = new BigDecimal(stringRsp.getData());
                tv_rate.setText("积分超过100才能兑换,100积分等于" + MyUtils.setScale(new BigDecimal(100).multiply(rate)) + "元钱");
            }
        });
    }
}
