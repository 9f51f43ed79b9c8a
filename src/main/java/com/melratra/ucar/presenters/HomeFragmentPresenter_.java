/*
 * Builds HomeFragmentPresenter: getInstance_ creates a new instance on each call, and init_ fills
 * the injected preferences, models and Activity from the given context. rebind repeats that wiring
 * for another context, and saveAccidentImage is overridden so the parent's body runs on
 * BackgroundExecutor.
 */
package com.melratra.ucar.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.melratra.ucar.business.models.CouponModel_;
import com.melratra.ucar.business.models.HomeModel_;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.utils.AppConfig_;
import com.melratra.ucar.utils.model.UserModel_;

import org.androidannotations.api.BackgroundExecutor;

public final class HomeFragmentPresenter_ extends HomeFragmentPresenter {
    private Context context_;

    private HomeFragmentPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static HomeFragmentPresenter_ getInstance_(Context context) {
        return new HomeFragmentPresenter_(context);
    }

    private void init_() {
        appConfig = new AppConfig_(context_);
        homeModel = HomeModel_.getInstance_(context_);
        couponModel = CouponModel_.getInstance_(context_);
        userModel = UserModel_.getInstance_(context_);
        orderModel = OrderModel_.getInstance_(context_);
        // Any other context only logs a warning and leaves mActivity unset, which the navigation
        // methods depend on.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("HomeFragmentPresenter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void saveAccidentImage(final String adImagePath, final String MD5) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HomeFragmentPresenter_.super.saveAccidentImage(adImagePath, MD5);
                } catch (Throwable e) {
                    // Errors on the background thread go to the default uncaught-exception handler
                    // instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
