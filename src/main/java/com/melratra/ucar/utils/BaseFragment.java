/*
 * Gives fragments the contract's toast, loading dialog and subscription collection, acting through
 * the host activity from getActivity() and disposing the collected subscriptions in onDestroy.
 */
package com.melratra.ucar.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.melratra.api.base.BaseContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the main tabs: the view side of their contracts, shown through the host activity.
 */
public class BaseFragment extends Fragment implements BaseContract.BaseView {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void toast(String msg) {
        Prompt.getInstance().toast(getActivity(), msg);
    }

    @Override
    public void toast(int resId) {
        // getString needs the fragment attached and throws otherwise, and getActivity() used above
        // is null at that time too.
        toast(getString(resId));
    }

    @Override
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public void onShow() {
        Prompt.getInstance().showLoading(getActivity());
    }

    @Override
    public void onHide() {
        Prompt.getInstance().closeLoading();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // After dispose, any disposable added later is disposed at once.
        disposables.dispose();
        super.onDestroy();
    }
}
