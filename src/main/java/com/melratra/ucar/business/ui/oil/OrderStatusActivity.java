/*
 * Shows an order that expired or failed to pay. isTimeout selects the title, image and tip text.
 * Tapping tv_reset hands the original params and order to the presenter to try again, and the
 * presenter can disable that button through setClickable.
 */
package com.melratra.ucar.business.ui.oil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratra.api.bean.business.oil.OilOrder;
import com.melratra.api.bean.order.CreateOilOrderParams;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.OrderTimeoutContract;
import com.melratra.ucar.business.presenters.OrderTimeoutPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.widget.MyTitle;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_order_tiemout")
public class OrderStatusActivity extends BaseActivity implements OrderTimeoutContract.View {
    @ViewById
    MyTitle mt_title;
    @Extra
    boolean isTimeout;
    @Extra
    OilOrder data;
    @Extra
    CreateOilOrderParams params;
    @Bean(OrderTimeoutPresenter.class)
    OrderTimeoutContract.Presenter pst;
    @ViewById
    TextView tv_tip, tv_reset;
    @ViewById
    ImageView iv_image;

    @AfterViews
    public void init() {
        // isTimeout is false when the extra is absent, so the payment-failed variant is shown by
        // default.
        mt_title.setTitle(isTimeout ? "订单失效" : "付款失败");
        iv_image.setImageResource(isTimeout ? R.drawable.bus_shixiao : R.drawable.bus_fail_pay);
        tv_tip.setText(isTimeout ? getString(R.string.bus_orderStatus_timeout) : getString(R.string.bus_orderStatus_fail));
        pst.init(this);
    }

    @Click(resName = "tv_reset")
    public void click(View view) {
        // params and data are passed as received; either is null if the launcher did not supply
        // that extra.
        pst.reset(view, params, data);
    }

    @Override
    public void setClickable(boolean b) {
        tv_reset.setClickable(b);
    }


}
