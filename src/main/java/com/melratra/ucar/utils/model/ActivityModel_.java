/*
 * Final subclass of ActivityModel that holds a Context; getInstance_ returns a new object on every
 * call, and rebind swaps the held context and reruns the empty init_ hook.
 */
package com.melratra.ucar.utils.model;

import android.content.Context;

public final class ActivityModel_
    extends ActivityModel
{

    private Context context_;

    private ActivityModel_(Context context) {
        context_ = context;
        init_();
    }

    public static ActivityModel_ getInstance_(Context context) {
        return new ActivityModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
