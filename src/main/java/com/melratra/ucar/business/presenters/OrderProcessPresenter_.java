/*
 * Builds an OrderProcessPresenter for a given Context and fills its inherited fields from it. It
 * loads three format strings and three colors, gets the order and pay models from their
 * getInstance_ factories, and sets mActivity when the context is an Activity. Each getInstance_
 * call makes a new instance. rebind replaces the context and refills every field, so resources,
 * models and the activity all follow the new context together.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.models.PayModel_;

public final class OrderProcessPresenter_
        extends OrderProcessPresenter {

    private Context context_;

    private OrderProcessPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderProcessPresenter_ getInstance_(Context context) {
        return new OrderProcessPresenter_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        bus_process_title = resources_.getString(R.string.bus_process_title);
        bus_process_carNum = resources_.getString(R.string.bus_process_carNum);
        bus_process_time = resources_.getString(R.string.bus_process_time);
        // Colors are stored as resolved int values, not resource ids, so they change only when
        // init_ runs again through rebind.
        utils_text_gray = ContextCompat.getColor(context_, R.color.utils_text_gray);
        utils_white = ContextCompat.getColor(context_, R.color.utils_white);
        utils_black = ContextCompat.getColor(context_, R.color.utils_black);
        orderModel = OrderModel_.getInstance_(context_);
        payModel = PayModel_.getInstance_(context_);
        // Any other context leaves mActivity unchanged (null on first build) and logs a warning
        // naming the context class.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("OrderProcessPresenter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the" +
                    " @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
