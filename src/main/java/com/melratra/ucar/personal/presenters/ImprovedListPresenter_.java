/*
 * Subclass that fills ImprovedListPresenter's annotated fields from a Context. getInstance_
 * returns a new instance each time, and init_ loads both button format strings and a
 * TruckConfigModel_ instance. init_ assigns mActivity only for an Activity context; for any other
 * context it logs a warning and mActivity stays null. rebind replaces the context and reruns
 * init_, reassigning every one of these fields.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.TruckConfigModel_;

public final class ImprovedListPresenter_
        extends ImprovedListPresenter {
    private Context context_;

    private ImprovedListPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ImprovedListPresenter_ getInstance_(Context context) {
        return new ImprovedListPresenter_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        per_improved_list_bottom = resources_.getString(R.string.per_improved_list_bottom);
        per_improved_list_bottom2 = resources_.getString(R.string.per_improved_list_bottom2);
        configModel = TruckConfigModel_.getInstance_(context_);
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("ImprovedListPresenter_", (("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
