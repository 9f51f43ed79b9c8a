/*
 * Subclass that fills the presenter's injected fields by hand from a Context: preferences, the
 * recommend string, the user model and, when the context is an Activity, mActivity. New instances
 * come only from getInstance_, and rebind reruns the same wiring for a new context.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.model.UserModel_;

public final class PersonalFragmentPresenter_
    extends PersonalFragmentPresenter
{

    private Context context_;

    private PersonalFragmentPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static PersonalFragmentPresenter_ getInstance_(Context context) {
        return new PersonalFragmentPresenter_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        appConfig = new AppConfig_(context_);
        per_qr_recommend = resources_.getString(R.string.per_qr_recommend);
        userModel = UserModel_.getInstance_(context_);
        // For a context that is not an Activity, mActivity keeps its previous value, which is null
        // on the first wiring, so toAccident and toLoan would have no Activity to use.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("PersonalFragmentPresent", "Due to Context class " +context_.getClass().getSimpleName()+", the @RootContext "+"Activity won't be populated");
        }
    }

    /**
     * Every field is rewired here, including a new AppConfig_ and a user model obtained for the
     * new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
