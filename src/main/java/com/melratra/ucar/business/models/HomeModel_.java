/*
 * Generated AndroidAnnotations subclass of HomeModel. getInstance_ creates a new instance each
 * call, rebind replaces the Context, and init_ does nothing.
 */
package com.melratra.ucar.business.models;

import android.content.Context;

public final class HomeModel_
        extends HomeModel {

    private Context context_;

    private HomeModel_(Context context) {
        context_ = context;
        init_();
    }

    public static HomeModel_ getInstance_(Context context) {
        return new HomeModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
