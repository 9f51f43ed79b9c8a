/*
 * Subclass of LoginDialogPresenter that fills its injected fields by hand. Each getInstance_ call
 * builds a fresh instance. init_ resolves the two colors, creates the auth and user models, and
 * takes the context as mActivity when it is an Activity; otherwise it logs a warning and leaves
 * mActivity unchanged. rebind swaps the context and reruns init_, which replaces all of these
 * fields.
 */
package com.melratra.ucar.utils.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melratra.ucar.utils.model.AuthModel_;
import com.melratra.ucar.utils.model.UserModel_;

public final class LoginDialogPresenter_
    extends LoginDialogPresenter
{

    private Context context_;

    private LoginDialogPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginDialogPresenter_ getInstance_(Context context) {
        return new LoginDialogPresenter_(context);
    }

    private void init_() {
        utils_black = ContextCompat.getColor(context_, com.melratra.ucar.utils.R.color.utils_black);
        utils_gray = ContextCompat.getColor(context_, com.melratra.ucar.utils.R.color.utils_gray);
        authModel = AuthModel_.getInstance_(context_);
        userModel = UserModel_.getInstance_(context_);
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("LoginDialogPresenter_", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
