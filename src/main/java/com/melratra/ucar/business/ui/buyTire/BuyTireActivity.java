/*
 * Shows one tire offer and lets the user pick a quantity, see the total and place an order with
 * the listed shop. The offer (TireBean) and the user's address arrive as extras. init fills the
 * fixed fields from the bean and then passes this activity, the bean and the address to the
 * presenter pst. The presenter calls back through the BuyTireContract.View methods to push the
 * total, the subsidy and the shop statistics. Counter changes and the order button are both handed
 * on to the presenter.
 */
package com.melratra.ucar.business.ui.buyTire;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.tire.TireBean;
import com.melratra.api.bean.business.tire.TireDetailRsp;
import com.melratra.api.bean.business.tire.UserSum;
import com.melratra.ucar.business.BusUtils;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.BuyTireContract;
import com.melratra.ucar.business.presenters.BuyTirePresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyAct;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;
import com.melratra.ucar.utils.widget.MyRatingBar;
import com.melratra.ucar.utils.widget.numcountview.GoodsCounter;
import com.melratra.ucar.utils.widget.numcountview.OnBuyNumChangedListener;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_buy_tire")
public class BuyTireActivity extends BaseActivity implements BuyTireContract.View, OnBuyNumChangedListener {

    @ViewById
    SimpleDraweeView sd_image;
    @ViewById
    TextView tv_tyre_detail_billtype, tv_name;
    @ViewById
    MyRatingBar mrb_score;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_totalMoney;

    @ViewById
    GoodsCounter goods_num_count;

    @ViewById
    TextView tv_sendOrder;
    @ViewById
    TextView iv_deals;

    // 补贴
    @ViewById
    MyAct ma_act;

    @ViewById
    MyOrderEvaluate moe_info;
    @ViewById
    TextView tv_repairname, tv_speed, tv_orderPercent, tv_serviceTime;
    @ViewById
    TextView tv_distance;
    @ViewById
    TextView tv_address;
    @ViewById
    TextView tv_mileMoney;

    /**
     * The presenter is injected as a bean. In init it receives this activity as its view, together
     * with the bean and address.
     */
    @Bean(BuyTirePresenter.class)
    BuyTireContract.Presenter pst;

    @Extra
    TireBean bean;

    @Extra
    MyAddress address;

    @AfterViews
    public void init() {
        ImageUtil.showRoundImage(sd_image, bean.getImage(), R.drawable.utils_def);
        tv_tyre_detail_billtype.setVisibility(bean.isInvoice() ? View.VISIBLE : View.GONE);
        tv_name.setText(bean.getBrandName() + "/" + bean.getModelName() + "/" + bean.getStripeName());
        tv_price.setText(MyUtils.getMoney(bean.getPrice()));
        // The rating is the score total divided by the number of ratings, to one decimal, rounded
        // half up; for example 14 over 3 gives 4.7. A zero total shows 0 directly and skips the
        // division.
        if (bean.getOrderBackScore() == 0.0f) {
            mrb_score.setScore(0);
        } else {
            mrb_score.setScore(new BigDecimal(bean.getOrderBackScore())
                    .divide(new BigDecimal(bean.getOrderBackTimes()), 1, BigDecimal.ROUND_HALF_UP).floatValue());
        }
        // The order count is turned into a string before it fills the deals format.
        iv_deals.setText(String.format(getString(R.string.utils_deals), String.valueOf(bean.getOrderTotal())));
        tv_repairname.setText(String.format(getString(R.string.utils_repairName), bean.getRealname(), bean.getOrgName()));
        tv_distance.setText(MyUtils.distance(bean.getDistance()));
        tv_address.setText(bean.getAddress());
        // This activity is registered as the counter's listener, so onBuyNumChanged receives each
        // step.
        goods_num_count.inItState(this, 1, 9999, 9999, 1);

        // The presenter is started only after all the fixed fields above are filled.
        pst.init(BuyTireActivity.this, bean, address);
    }


    @Click(resName = {"tv_sendOrder", "tv_tyre_phone", "ll_address"})
    public void click(View view) {
        int id = view.getId();
        // Placing the order is left entirely to the presenter; this branch does no throttling of
        // its own.
        if (id == R.id.tv_sendOrder) {
            pst.sendOrder();
        } else if (id == R.id.tv_tyre_phone) {
            // 拨打电话
            if (bean != null) {
                // The shop id is passed to BusUtils.orgDial when the bean is present. The dialer
                // then opens with the shop phone after the tap is throttled.
                BusUtils.orgDial(this, bean.getOrgId());
            }
            MyUtils.throttleFirst(view);
            MyUtils.openCall(BuyTireActivity.this, bean.getPhone());
        } else if (id == R.id.ll_address) {
            // 导航
            if (bean != null) {
                BusUtils.orgNavi(this, bean.getOrgId());
            }
            MyUtils.throttleFirst(view);
            // The bundle carries the shop's display name, address and coordinates for the map
            // screen.
            Bundle bundle = new Bundle();
            bundle.putString("name", MyUtils.getName(bean.getRealname(), bean.getNickname()));
            bundle.putString("address", bean.getAddress());
            bundle.putDouble("lat", bean.getLat());
            bundle.putDouble("lng", bean.getLng());
            try {
                // The map activity is looked up by name at runtime, so no compile-time reference
                // to it is needed. If the class is not found, the exception is only printed and
                // nothing opens.
                MyUtils.openActivityNoAnim(this, Class.forName("com.melratra.ucar.ui.DialogMapActivity_"), bundle);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setTotalMoney(SpannableString span) {
        tv_totalMoney.setText(span);
    }

    @Override
    public TextView getBtn() {
        return tv_sendOrder;
    }

    @Override
    public MyOrderEvaluate getEvl() {
        return moe_info;
    }


    @Override
    public void setSubsidy(Subsidy subsidy) {
        ma_act.setData(subsidy);
    }

    @Override
    public void setData(TireDetailRsp data) {
        UserSum userSum = data.getUserSum();
        // The mile fee comes from the bean, not from the response, and is formatted by
        // MyUtils.setScale. The user summary may be null, and setDetail handles that case.
        setDetail(userSum, MyUtils.setScale(bean.getMileFee()));
    }

    private void setDetail(UserSum userSum, String mileMoney) {
        // With no UserSum, speed and service time show "1" and the order percent shows "0".
        // Average times are rounded to the nearest whole value before formatting.
        String speed = userSum == null ? "1" : MyUtils.formatTime(Math.round(userSum.getAvgOrderTime()));
        // The order percent is a fraction scaled to a whole percent by truncation, so 0.987 shows
        // as 98.
        String orderPercent = userSum == null ? "0" : new BigDecimal(userSum.getOrderPercent() * 100).setScale(0, BigDecimal.ROUND_DOWN).toString();
        String serviceTime = userSum == null ? "1" : MyUtils.formatTime(Math.round(userSum.getAvgServiceTime()));

        tv_speed.setText(getString(R.string.utils_avgOrderTime, speed));
        tv_orderPercent.setText(getString(R.string.utils_orderPercent, orderPercent));
        tv_serviceTime.setText(getString(R.string.utils_serviceTime, serviceTime));
        tv_mileMoney.setText(getString(R.string.utils_mileFee, mileMoney));
    }

    @Override
    public void onBuyNumChanged(int virtualGoodNum, int realGoodNum, boolean actionFlag) {
        // Only the direction of the change is used: actionFlag true sends +1 to the presenter and
        // false sends -1. The reported counts are ignored.
        pst.addCount(actionFlag ? 1 : -1);
    }
}
