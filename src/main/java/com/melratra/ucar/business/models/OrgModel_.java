/*
 * Subclass of OrgModel that holds a Context. getInstance_ builds a new instance on every call, and
 * rebind replaces the Context and reruns the empty init_.
 */
package com.melratra.ucar.business.models;

import android.content.Context;

public final class OrgModel_ extends OrgModel {
    private Context context_;

    private OrgModel_(Context context) {
        context_ = context;
        init_();
    }

    public static OrgModel_ getInstance_(Context context) {
        return new OrgModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
