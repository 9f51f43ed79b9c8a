/*
 * Generated AndroidAnnotations subclass of BusinessModel. getInstance_ builds a new instance on
 * every call, rebind swaps the stored Context, and init_ is empty.
 */
package com.melratra.ucar.business.models;

import android.content.Context;

public final class BusinessModel_
    extends BusinessModel
{

    private Context context_;

    private BusinessModel_(Context context) {
        context_ = context;
        init_();
    }

    public static BusinessModel_ getInstance_(Context context) {
        return new BusinessModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
