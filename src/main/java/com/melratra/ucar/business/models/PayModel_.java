package com.melratra.ucar.business.models;

import android.content.Context;

/**
 * Subclass of PayModel that holds a Context. getInstance_ builds a new instance on every call, and
 * rebind replaces the Context and reruns the empty init_.
 */
public final class PayModel_ extends PayModel {
    private Context context_;

    private PayModel_(Context context) {
        context_ = context;
        init_();
    }

    public static PayModel_ getInstance_(Context context) {
        return new PayModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
