/*
 * Final subclass of AppealModel storing a Context; getInstance_ makes a fresh object on every
 * call, and rebind sets a new context and reruns the empty init_.
 */
package com.melratra.ucar.utils.model;

import android.content.Context;

public final class AppealModel_
    extends AppealModel
{

    private Context context_;

    private AppealModel_(Context context) {
        context_ = context;
        init_();
    }

    public static AppealModel_ getInstance_(Context context) {
        return new AppealModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
