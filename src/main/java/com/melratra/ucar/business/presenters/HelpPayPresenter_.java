/*
 * Builds a HelpPayPresenter from a Context by filling in its pay and order models and, when the
 * Context is an Activity, its mActivity field. The instance can later be moved to another Context
 * with rebind.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.models.PayModel_;

public final class HelpPayPresenter_
        extends HelpPayPresenter
{

    private Context context_;

    private HelpPayPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static HelpPayPresenter_ getInstance_(Context context) {
        return new HelpPayPresenter_(context);
    }

    /**
     * Models are fetched again on every call, so rebind replaces them too.
     */
    private void init_() {
        payModel = PayModel_.getInstance_(context_);
        orderModel = OrderModel_.getInstance_(context_);
        // A non-Activity Context leaves mActivity as it was and only logs a warning.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("HelpPayPresenter_", ("Due to Context class "+ context_ .getClass().getSimpleName())+", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
