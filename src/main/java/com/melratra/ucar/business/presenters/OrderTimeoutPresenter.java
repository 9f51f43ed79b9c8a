/*
 * Creates a fresh oil order after an earlier one has timed out. reset sends the saved
 * CreateOilOrderParams through the order model. On success it passes the new order id and amount,
 * plus the original params and data, to OilOrderActivity_ and closes the current screen. init must
 * run before reset, because reset uses the stored view for its context and toasts.
 */
package com.melratra.ucar.business.presenters;

import android.os.Bundle;
import android.view.View;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.oil.OilOrder;
import com.melratra.api.bean.order.CreateOilOrderParams;
import com.melratra.api.bean.order.CreateOilOrderResponse;
import com.melratra.ucar.business.contracts.OrderTimeoutContract;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.oil.OilOrderActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class OrderTimeoutPresenter implements OrderTimeoutContract.Presenter{


    /**
     * Set by init; reset reads it for the activity context and the toast, so init has to come
     * first.
     */
    private OrderTimeoutContract.View mView;
    @Bean(OrderModel.class)
    IOrderModel orderModel;
    @Override
    public void init(OrderTimeoutContract.View mView) {
        this.mView = mView;

    }

    @Override
    public void reset(View view, final CreateOilOrderParams params, final OilOrder data) {
        // Missing params or order data closes the screen without sending any request.
        if (params == null || data == null){
            mView.getContext().finish();
            return;
        }
        RxUtils.observable(orderModel.createOilOrder(params))
                .subscribe(new RxSubscriber<Rsp<CreateOilOrderResponse>>(mView,view) {

                    @Override
                    protected void next(Rsp<CreateOilOrderResponse> createOilOrderResponseRsp) {
                        mView.toast("创建订单成功");
                        Bundle bundle = new Bundle();
                        // The new order's id and amount come from the response, while params and
                        // data are passed through unchanged, so the next screen gets the whole
                        // order.
                        bundle.putString("orderId",createOilOrderResponseRsp.getData().getId());
                        bundle.putParcelable("params",params);
                        bundle.putParcelable("data",data);
                        bundle.putSerializable("amount",createOilOrderResponseRsp.getData().getAmount());
                        MyUtils.openActivity(mView.getContext(),OilOrderActivity_.class,bundle);
                        // Closes this timeout screen once the order screen has been started.
                        mView.getContext().finish();
                    }
                });
    }
}
