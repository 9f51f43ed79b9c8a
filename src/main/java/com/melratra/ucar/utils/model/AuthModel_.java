/*
 * Final subclass of AuthModel holding a Context; getInstance_ yields a new object per call, and
 * rebind swaps the context and reruns the empty init_.
 */
package com.melratra.ucar.utils.model;

import android.content.Context;

public final class AuthModel_
    extends AuthModel
{

    private Context context_;

    private AuthModel_(Context context) {
        context_ = context;
        init_();
    }

    public static AuthModel_ getInstance_(Context context) {
        return new AuthModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
