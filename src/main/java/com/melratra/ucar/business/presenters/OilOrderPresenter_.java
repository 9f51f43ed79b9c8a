/*
 * Builds an OilOrderPresenter tied to an Android Context and fills its inherited fields from that
 * context. It sets a red color int, gets the order, coupon and activity models from their
 * getInstance_ factories, and sets the host Activity when the context is one. rebind swaps the
 * context and runs the same filling again, so every field is refreshed together.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.CouponModel_;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.utils.model.ActivityModel_;

public final class OilOrderPresenter_
        extends OilOrderPresenter
{

    private Context context_;

    private OilOrderPresenter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new presenter, and the private constructor makes this factory the only
     * way to get one.
     */
    public static OilOrderPresenter_ getInstance_(Context context) {
        return new OilOrderPresenter_(context);
    }

    private void init_() {
        utils_red = ContextCompat.getColor(context_, R.color.utils_red);
        orderModel = OrderModel_.getInstance_(context_);
        couponModel = CouponModel_.getInstance_(context_);
        activityModel = ActivityModel_.getInstance_(context_);
        // Only an Activity context can become mActivity; any other context leaves mActivity
        // unchanged (null on first build) and logs a warning.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("OilOrderPresenter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the"+" @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
