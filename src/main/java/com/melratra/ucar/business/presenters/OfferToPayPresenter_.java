/*
 * Builds an OfferToPayPresenter bound to a context. getInstance_ creates one, and init_ fills
 * orderModel and userModel from their own getInstance_ factories and sets mActivity when the
 * context is an Activity.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.utils.model.UserModel_;

public final class OfferToPayPresenter_
    extends OfferToPayPresenter
{


    private Context context_;

    private OfferToPayPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static OfferToPayPresenter_ getInstance_(Context context) {
        return new OfferToPayPresenter_(context);
    }

    private void init_() {
        orderModel = OrderModel_.getInstance_(context_);
        userModel = UserModel_.getInstance_(context_);
        // Any other context leaves mActivity unset and only logs a warning, so the screens opened
        // through mActivity need an Activity context.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("OfferToPayPresenter_", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
    }

    /**
     * Swaps the context and repeats all the wiring, replacing both model instances.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
