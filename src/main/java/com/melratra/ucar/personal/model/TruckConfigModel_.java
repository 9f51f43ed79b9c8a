/*
 * Subclass of TruckConfigModel that stores a Context; getInstance_ returns a new object on every
 * call, and rebind replaces the Context and reruns the empty init_.
 */
package com.melratra.ucar.personal.model;

import android.content.Context;

public final class TruckConfigModel_ extends TruckConfigModel {
    private Context context_;

    private TruckConfigModel_(Context context) {
        context_ = context;
        init_();
    }

    public static TruckConfigModel_ getInstance_(Context context) {
        return new TruckConfigModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
