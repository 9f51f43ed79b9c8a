/*
 * Subclass that fills AccountsPresenter's annotated fields from a Context instead of by injection.
 * getInstance_ builds a new instance on every call, and init_ loads the two string resources and a
 * CardModel_ instance. init_ assigns mActivity only when the context is an Activity; otherwise it
 * logs a warning and leaves the field null. rebind swaps the context and reruns init_, so every
 * field is reassigned, including a fresh model.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.model.CardModel_;

public final class AccountsPresenter_
        extends AccountsPresenter {
    private Context context_;

    private AccountsPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static AccountsPresenter_ getInstance_(Context context) {
        return new AccountsPresenter_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        per_account_wx = resources_.getString(R.string.per_account_wx);
        per_account_ali = resources_.getString(R.string.per_account_ali);
        model = CardModel_.getInstance_(context_);
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("AccountsPresenter_", (("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext Activity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
