/*
 * Creates a RescueDetailPresenter for a Context and fills its annotated fields: the red color,
 * BusinessModel and OrderModel instances, and mActivity when the context is an Activity. A context
 * of any other type only logs a warning, and mActivity, which sum and createOrder call on, keeps
 * whatever value it had. rebind repeats the same fill for a new context.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.BusinessModel_;
import com.melratra.ucar.business.models.OrderModel_;

public final class RescueDetailPresenter_
    extends RescueDetailPresenter
{

    private Context context_;

    private RescueDetailPresenter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call returns a new presenter with its own model references.
     */
    public static RescueDetailPresenter_ getInstance_(Context context) {
        return new RescueDetailPresenter_(context);
    }

    private void init_() {
        utils_red = ContextCompat.getColor(context_, R.color.utils_red);
        model = BusinessModel_.getInstance_(context_);
        orderModel = OrderModel_.getInstance_(context_);
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("RescueDetailPresenter_", "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
