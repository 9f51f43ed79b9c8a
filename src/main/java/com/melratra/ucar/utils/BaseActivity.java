package com.melratra.ucar.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.melratra.api.base.BaseContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screens: the view side of their contracts (messages, loading dialog, subscriptions
 * that end with the screen). A FragmentActivity, so screens can hold fragments.
 */
public class BaseActivity extends FragmentActivity implements BaseContract.BaseView {
    /**
     * The screen itself, for subclasses' inner classes that need the activity.
     */
    protected Activity mActivity = this;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void toast(String msg) {
        Prompt.getInstance().toast(this, msg);
    }

    @Override
    public void toast(int resId) {
        toast(getString(resId));
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onShow() {
        // The loading dialog is shared by the whole app, so showing it here replaces one that
        // another screen showed.
        Prompt.getInstance().showLoading(this);
    }

    @Override
    public void onHide() {
        Prompt.getInstance().closeLoading();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Ends the kept subscriptions and closes this screen's dialogs.
     */
    @Override
    protected void onDestroy() {
        // Subscriptions end before super.onDestroy, so no result reaches a screen that is being
        // torn down.
        disposables.dispose();
        MyUtils.activityDestroyed(this);
        super.onDestroy();
    }
}
