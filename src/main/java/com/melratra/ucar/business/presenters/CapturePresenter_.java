/*
 * Subclass that fills CapturePresenter's injected fields by hand. Each getInstance_ call builds a
 * new instance, loads both alert strings from the context's resources, and takes the context as
 * the activity when it is one.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.melratra.ucar.business.R;

public final class CapturePresenter_
    extends CapturePresenter
{

    private Context context_;

    private CapturePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static CapturePresenter_ getInstance_(Context context) {
        return new CapturePresenter_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        bus_capture_alert = resources_.getString(R.string.bus_capture_alert);
        bus_capture_error = resources_.getString(R.string.bus_capture_error);
        // For a non-Activity context only a warning is logged, and mActivity is not set.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("CapturePresenter_", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
    }

    /**
     * Rebinding reloads both strings and the activity from the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
