/*
 * Generated AndroidAnnotations subclass of CouponModel. getInstance_ returns a new instance on
 * every call, rebind swaps the stored Context, and init_ adds nothing.
 */
package com.melratra.ucar.business.models;

import android.content.Context;

public final class CouponModel_
        extends CouponModel {

    private Context context_;

    private CouponModel_(Context context) {
        context_ = context;
        init_();
    }

    public static CouponModel_ getInstance_(Context context) {
        return new CouponModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
