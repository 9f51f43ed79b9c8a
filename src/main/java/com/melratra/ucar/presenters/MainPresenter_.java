/*
 * MainPresenter bound to a Context: each instance fills appConfig and iAdvertModel from that
 * context, and sets mActivity only when the context is an Activity, otherwise logging a warning
 * and leaving mActivity unset.
 */
package com.melratra.ucar.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.model.AdvertModel_;

public final class MainPresenter_
        extends MainPresenter {

    private Context context_;

    private MainPresenter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new instance; nothing is shared between callers.
     */
    public static MainPresenter_ getInstance_(Context context) {
        return new MainPresenter_(context);
    }

    private void init_() {
        appConfig = new AppConfig_(context_);
        iAdvertModel = AdvertModel_.getInstance_(context_);
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("MainPresenter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Rebuilds appConfig and iAdvertModel for the new context, while view keeps its value.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
