/*
 * Builds an OilPresenter for a given Context and fills its inherited fields. It sets the three
 * format strings used by getBottomText and getPriceText, gets the business and org models from
 * their getInstance_ factories, and sets mActivity when the context is an Activity. rebind
 * replaces the context and refills all of them, so later strings and models follow the new
 * context.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.BusinessModel_;
import com.melratra.ucar.business.models.OrgModel_;

public final class OilPresenter_
        extends OilPresenter {

    private Context context_;

    private OilPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static OilPresenter_ getInstance_(Context context) {
        return new OilPresenter_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        bus_refuel_oil = resources_.getString(R.string.bus_refuel_oil);
        utils_oil_money = resources_.getString(R.string.utils_oil_money);
        bus_oil_count = resources_.getString(R.string.bus_oil_count);
        model = BusinessModel_.getInstance_(context_);
        orgModel = OrgModel_.getInstance_(context_);
        // Any other context leaves mActivity unchanged and only logs; sendOrder and showDialog
        // pass mActivity to MyUtils for validation and launching.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("OilPresenter_", ("Due to Context class " + context_.getClass().getSimpleName() +
                    ", the" + " @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
