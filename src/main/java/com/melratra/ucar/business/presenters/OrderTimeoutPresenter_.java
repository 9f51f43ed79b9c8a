/*
 * Subclass of OrderTimeoutPresenter built from a Context. getInstance_ creates it, and init_ fills
 * orderModel with an OrderModel_ for that context. rebind swaps the context and builds a new
 * model.
 */
package com.melratra.ucar.business.presenters;

import android.content.Context;

import com.melratra.ucar.business.models.OrderModel_;

public final class OrderTimeoutPresenter_
    extends OrderTimeoutPresenter
{

    private Context context_;

    private OrderTimeoutPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderTimeoutPresenter_ getInstance_(Context context) {
        return new OrderTimeoutPresenter_(context);
    }

    private void init_() {
        orderModel = OrderModel_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
