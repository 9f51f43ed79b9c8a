/*
 * Generated AndroidAnnotations subclass of ConfigModel. getInstance_ makes a fresh instance on
 * every call, rebind replaces the Context, and init_ sets nothing.
 */
package com.melratra.ucar.business.models;

import android.content.Context;

public final class ConfigModel_
    extends ConfigModel
{

    private Context context_;

    private ConfigModel_(Context context) {
        context_ = context;
        init_();
    }

    public static ConfigModel_ getInstance_(Context context) {
        return new ConfigModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
