/*
 * Builds a PayPresenter2 bound to a Context. The private constructor stores the context and fills
 * inherited fields with a string, two pixel dimensions and a color from resources, plus six model
 * instances, each from its own getInstance_ factory. The root activity field is set only when the
 * context is an Activity; otherwise a warning is logged and the field keeps whatever value it had.
 * rebind swaps the context and repeats the whole fill, replacing every model reference.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.CouponModel_;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.models.PayModel_;
import com.melratra.ucar.utils.model.ActivityModel_;
import com.melratra.ucar.utils.model.InvoiceModel_;
import com.melratra.ucar.utils.model.UserModel_;

public final class PayPresenter2_
    extends PayPresenter2
{

    private Context context_;

    private PayPresenter2_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new presenter; nothing is cached here.
     */
    public static PayPresenter2_ getInstance_(Context context) {
        return new PayPresenter2_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        bus_tire_name = resources_.getString(R.string.bus_tire_name);
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        utils_line_height = resources_.getDimensionPixelOffset(R.dimen.utils_line_height);
        utils_activity_margin_half = resources_.getDimensionPixelOffset(R.dimen.utils_activity_margin_half);
        utils_grey_divider = ContextCompat.getColor(context_, R.color.utils_grey_divider);
        couponModel = CouponModel_.getInstance_(context_);
        orderModel = OrderModel_.getInstance_(context_);
        invoiceModel = InvoiceModel_.getInstance_(context_);
        userModel = UserModel_.getInstance_(context_);
        payModel = PayModel_.getInstance_(context_);
        activityModel = ActivityModel_.getInstance_(context_);
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("PayPresenter2_", "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext Activity won't be populated");
        }
    }

    /**
     * The new context replaces the old one before init_ runs, so resources and models all come
     * from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
