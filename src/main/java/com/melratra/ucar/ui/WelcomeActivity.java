package com.melratra.ucar.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.ucar.R;
import com.melratra.ucar.contracts.WelcomeContract;
import com.melratra.ucar.presenters.WelcomePresenter;
import com.melratra.ucar.utils.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The splash: the logo moves down while the update check runs, then the cached start-page ad
 * shows for its time, then the update dialog or the main screen.
 */
@EActivity(R.layout.app_activity_welcome)
public class WelcomeActivity extends BaseActivity implements WelcomeContract.View {
    @ViewById
    SimpleDraweeView sv;
    @ViewById
    TextView tv_time;
    @ViewById
    ImageView iv_logo;
    @ViewById
    TextView tv_company;
    @Bean(WelcomePresenter.class)
    WelcomeContract.Presenter presenter;

    @AfterViews
    void init() {
        presenter.init(this);
        // The logo's height is known once it is laid out.
        iv_logo.post(new Runnable() {
            @Override
            public void run() {
                presenter.logoDown(iv_logo, tv_company);
            }
        });
    }

    @Click
    void sv() {
        presenter.clickAd();
    }

    @Override
    public SimpleDraweeView getSv() {
        return sv;
    }

    @Override
    public TextView getTv_time() {
        return tv_time;
    }

    @Override
    public void setProgressText(int value) {
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText(getString(R.string.app_welcome_progress, value));
    }
}
