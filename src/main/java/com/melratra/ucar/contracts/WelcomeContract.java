/*
 * Declares the welcome screen contract. The view exposes its image and timer text widgets and a
 * progress setter. The presenter works the logo views, updates a dialog and handles an ad click.
 */
package com.melratra.ucar.contracts;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.BaseContract;

public interface WelcomeContract extends BaseContract {

    interface View extends BaseView {

        SimpleDraweeView getSv();

        TextView getTv_time();

        void setProgressText(int value);

    }

    interface Presenter extends BasePresenter<WelcomeContract.View> {

        void logoDown(ImageView iv_logo, TextView tv_logo);

        void updateDialog();

        void clickAd();

    }

}
