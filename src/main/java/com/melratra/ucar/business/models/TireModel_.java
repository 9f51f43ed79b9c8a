package com.melratra.ucar.business.models;

import android.content.Context;

/**
 * Subclass of TireModel that holds a Context. getInstance_ builds a new instance on every call,
 * and rebind replaces the Context and reruns the empty init_.
 */
public final class TireModel_ extends TireModel {
    private Context context_;

    private TireModel_(Context context) {
        context_ = context;
        init_();
    }

    public static TireModel_ getInstance_(Context context) {
        return new TireModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
