/*
 * Subclass that fills WalletPresenter's injected fields from a Context: it resolves the colour
 * resources to ints, gets the user and statistics model instances and sets mActivity when the
 * context is an Activity, otherwise it only logs a warning. getInstance_ builds a new presenter on
 * each call, and rebind re-runs the same setup with another context.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.StatisticsModel_;
import com.melratra.ucar.utils.model.UserModel_;

public final class WalletPresenter_ extends WalletPresenter {

    private Context context_;

    private WalletPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static WalletPresenter_ getInstance_(Context context) {
        return new WalletPresenter_(context);
    }

    private void init_() {
        // Colours are read through ContextCompat so they resolve against the given context's theme
        // and resources.
        utils_text_gray = ContextCompat.getColor(context_, R.color.utils_text_gray);
        utils_black = ContextCompat.getColor(context_, R.color.utils_black);
        utils_yellow = ContextCompat.getColor(context_, R.color.utils_yellow);
        utils_green = ContextCompat.getColor(context_, R.color.utils_green);
        utils_purple = ContextCompat.getColor(context_, R.color.utils_purple);
        utils_red = ContextCompat.getColor(context_, R.color.utils_red);
        utils_blue = ContextCompat.getColor(context_, R.color.utils_blue);
        utils_gray = ContextCompat.getColor(context_, R.color.utils_gray);
        model = UserModel_.getInstance_(context_);
        statisticsModel = StatisticsModel_.getInstance_(context_);
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            // With a non-Activity context mActivity stays null, and validateCashPwd would then
            // have no Activity to use.
            Log.w("WalletPresenter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Replaces the context and repeats all injection, so colours, models and mActivity all follow
     * the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
