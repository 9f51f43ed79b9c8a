/*
 * Builds a MapPresenter from a Context by reading a dimension and a colour from its resources and
 * attaching its order, user and config models. mActivity is set only when the Context is an
 * Activity. rebind repeats the same setup for a new Context.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.ConfigModel_;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.utils.model.UserModel_;

public final class MapPresenter_
        extends MapPresenter
{

    private Context context_;

    private MapPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static MapPresenter_ getInstance_(Context context) {
        return new MapPresenter_(context);
    }

    private void init_() {
        // Resource values are read here, so they follow the configuration of the Context given
        // last.
        Resources resources_ = context_.getResources();
        utils_activity_min = resources_.getDimensionPixelSize(R.dimen.utils_activity_min);
        utils_white = ContextCompat.getColor(context_, R.color.utils_white);
        orderModel = OrderModel_.getInstance_(context_);
        userModel = UserModel_.getInstance_(context_);
        configModel = ConfigModel_.getInstance_(context_);
        // Any other Context type keeps the previous mActivity and just logs a warning.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("MapPresenter_", ("Due to Context class "+ context_ .getClass().getSimpleName())+", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Swaps the Context and reloads resources and models in place, keeping the same presenter
     * instance.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
