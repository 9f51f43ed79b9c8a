/*
 * Subclass of OrderModel that holds a Context. getInstance_ builds a new instance on every call,
 * and rebind replaces the stored Context and reruns init_, whose body is empty.
 */
package com.melratra.ucar.business.models;

import android.content.Context;

public final class OrderModel_ extends OrderModel {
    private Context context_;

    private OrderModel_(Context context) {
        context_ = context;
        init_();
    }

    public static OrderModel_ getInstance_(Context context) {
        return new OrderModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
