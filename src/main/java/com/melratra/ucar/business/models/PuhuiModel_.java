package com.melratra.ucar.business.models;

import android.content.Context;

/**
 * Subclass of PuhuiModel that holds a Context. getInstance_ builds a new instance on every call,
 * and rebind replaces the Context and reruns the empty init_.
 */
public final class PuhuiModel_ extends PuhuiModel {
    private Context context_;

    private PuhuiModel_(Context context) {
        context_ = context;
        init_();
    }

    public static PuhuiModel_ getInstance_(Context context) {
        return new PuhuiModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
