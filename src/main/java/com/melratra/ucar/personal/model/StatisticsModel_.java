/*
 * Subclass of StatisticsModel that stores a Context; getInstance_ returns a new object on every
 * call, and rebind replaces the Context and reruns the empty init_.
 */
package com.melratra.ucar.personal.model;

import android.content.Context;

public final class StatisticsModel_ extends StatisticsModel {
    private Context context_;

    private StatisticsModel_(Context context) {
        context_ = context;
        init_();
    }

    public static StatisticsModel_ getInstance_(Context context) {
        return new StatisticsModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
