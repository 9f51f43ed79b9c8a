/*
 * Final subclass of UserModel storing a Context; getInstance_ returns a new object each call, and
 * rebind sets a new context and reruns the empty init_.
 */
package com.melratra.ucar.utils.model;

import android.content.Context;

public final class UserModel_
    extends UserModel
{

    private Context context_;

    private UserModel_(Context context) {
        context_ = context;
        init_();
    }

    public static UserModel_ getInstance_(Context context) {
        return new UserModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
