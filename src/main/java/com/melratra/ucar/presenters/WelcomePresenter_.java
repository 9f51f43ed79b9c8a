/*
 * WelcomePresenter bound to a Context: each instance fills appConfig, iAdvertModel and userModel
 * from that context, and takes the context as mActivity only when it is an Activity, otherwise
 * logging a warning and leaving mActivity unset. The animation, dialogs and navigation all depend
 * on mActivity.
 */
package com.melratra.ucar.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.model.AdvertModel_;
import com.melratra.ucar.utils.model.UserModel_;

public final class WelcomePresenter_
        extends WelcomePresenter {

    private Context context_;

    private WelcomePresenter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new presenter, and no instance is cached.
     */
    public static WelcomePresenter_ getInstance_(Context context) {
        return new WelcomePresenter_(context);
    }

    private void init_() {
        appConfig = new AppConfig_(context_);
        iAdvertModel = AdvertModel_.getInstance_(context_);
        userModel = UserModel_.getInstance_(context_);
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("WelcomePresenter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Fetches all three dependencies again for the new context, while mVersion, advert and view
     * keep their values.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
