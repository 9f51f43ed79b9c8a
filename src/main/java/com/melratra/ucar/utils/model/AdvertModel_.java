/*
 * Final subclass of AdvertModel keeping a Context; each getInstance_ call builds a separate
 * object, and rebind replaces the context before rerunning the empty init_ hook.
 */
package com.melratra.ucar.utils.model;

import android.content.Context;

public final class AdvertModel_
    extends AdvertModel
{

    private Context context_;

    private AdvertModel_(Context context) {
        context_ = context;
        init_();
    }

    public static AdvertModel_ getInstance_(Context context) {
        return new AdvertModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
