/*
 * Final subclass of SMSModel holding a Context; getInstance_ builds a fresh object per call, and
 * rebind replaces the context and reruns the empty init_.
 */
package com.melratra.ucar.utils.model;

import android.content.Context;

public final class SMSModel_
    extends SMSModel
{

    private Context context_;

    private SMSModel_(Context context) {
        context_ = context;
        init_();
    }

    public static SMSModel_ getInstance_(Context context) {
        return new SMSModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
