/*
 * Subclass of WalletModel that stores a Context; getInstance_ returns a new object on every call,
 * and rebind replaces the Context and reruns the empty init_.
 */
package com.melratra.ucar.personal.model;

import android.content.Context;

public final class WalletModel_ extends WalletModel {
    private Context context_;

    private WalletModel_(Context context) {
        context_ = context;
        init_();
    }

    public static WalletModel_ getInstance_(Context context) {
        return new WalletModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
