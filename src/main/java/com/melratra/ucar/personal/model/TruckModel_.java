package com.melratra.ucar.personal.model;

import android.content.Context;

/**
 * Subclass of TruckModel that stores a Context; getInstance_ returns a new object on every call,
 * and rebind replaces the Context and reruns the empty init_.
 */
public final class TruckModel_ extends TruckModel {
    private Context context_;

    private TruckModel_(Context context) {
        context_ = context;
        init_();
    }

    public static TruckModel_ getInstance_(Context context) {
        return new TruckModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
