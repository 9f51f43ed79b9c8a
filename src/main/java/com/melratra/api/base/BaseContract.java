package com.melratra.api.base;

import android.app.Activity;

import io.reactivex.disposables.Disposable;

/**
 * Base of the MVP contracts: screens implement BaseView, presenters BasePresenter and the
 * network models BaseModel.
 */
public interface BaseContract {

    /**
     * A screen or fragment implements this; presenters reach the user only through it.
     */
    interface BaseView {
        void toast(String msg);

        /**
         * Same toast as above, with the text given as a string resource id.
         */
        void toast(int resId);

        /**
         * The activity the view lives in (the activity itself, or a fragment's host).
         */
        Activity getContext();

        /**
         * Shows the loading indicator.
         */
        void onShow();

        /**
         * Hides the loading indicator.
         */
        void onHide();

        /**
         * Keeps a running subscription so the view can dispose it when it goes away.
         */
        void addDisposable(Disposable disposable);
    }

    /**
     * init hands over the view; V ties each presenter to the view type it drives.
     */
    interface BasePresenter<V extends BaseView> {
        void init(V view);
    }

    /**
     * Models build their own services through this rather than sharing one.
     */
    interface BaseModel {
        /**
         * Builds the Retrofit service for the given interface.
         */
        <T> T createAPISrv(Class<T> tClass);
    }
}
