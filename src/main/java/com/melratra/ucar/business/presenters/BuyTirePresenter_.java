/*
 * Subclass that fills BuyTirePresenter's injected fields by hand: each getInstance_ call builds a
 * new instance whose red colour, two models and activity all come from the given context.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.BusinessModel_;
import com.melratra.ucar.business.models.OrderModel_;

public final class BuyTirePresenter_
    extends BuyTirePresenter
{

    private Context context_;

    private BuyTirePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static BuyTirePresenter_ getInstance_(Context context) {
        return new BuyTirePresenter_(context);
    }

    private void init_() {
        utils_red = ContextCompat.getColor(context_, R.color.utils_red);
        model = BusinessModel_.getInstance_(context_);
        orderModel = OrderModel_.getInstance_(context_);
        // mActivity is filled only when the context is an Activity; otherwise a warning is logged
        // and the field keeps its earlier value.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("BuyTirePresenter_", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
    }

    /**
     * Rebinding re-runs every lookup, so the colour and both models are fetched again for the new
     * context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
