package com.melratra.api.base;

import android.view.View;

import java.io.IOException;

import io.reactivex.subscribers.DisposableSubscriber;
import retrofit2.HttpException;

/**
 * Subscriber for screens and presenters: subclasses implement next and may override start,
 * error, complete and finish (calling super). An error is handed to error() as it came; by
 * default the view shows it as a toast (network and HTTP failures as a fixed text, any other
 * error as its message, nothing when it has none). A view given to the constructor (the button
 * that started the work) is unclickable from start until finish. finish runs after complete or
 * error.
 */
public abstract class MySubscriber<T> extends DisposableSubscriber<T> {
    /**
     * Fixed texts shown in place of raw network and HTTP failure messages.
     */
    static final String NETWORK_ERROR = "网络连接失败，请检查网络";
    static final String SERVER_ERROR = "服务器繁忙，请稍后再试";

    private final BaseContract.BaseView baseView;
    private final View view;

    /**
     * With no view, errors show no toast and no button is locked.
     */
    public MySubscriber() {
        this(null, null);
    }

    public MySubscriber(BaseContract.BaseView baseView) {
        this(baseView, null);
    }

    public MySubscriber(BaseContract.BaseView baseView, View view) {
        this.baseView = baseView;
        this.view = view;
    }

    @Override
    protected void onStart() {
        // Locked before start() so the button cannot be tapped again while this work runs.
        if (view != null) {
            view.setClickable(false);
        }
        start();
        // Requested last: a synchronous source emits inside the request, after start().
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        next(t);
    }

    @Override
    public void onError(Throwable t) {
        // finish runs even when a subclass's error() does not call super, so the button is
        // unlocked.
        error(t);
        finish();
    }

    @Override
    public void onComplete() {
        complete();
        finish();
    }

    protected abstract void next(T t);

    protected void start() {
    }

    protected void error(Throwable t) {
        // IOException is checked first (no connection, timeouts), then HttpException (non-2xx
        // status). Any other throwable gives its own message. A null t gives none.
        String msg = t instanceof IOException ? NETWORK_ERROR
                : t instanceof HttpException ? SERVER_ERROR : t == null ? null : t.getMessage();
        // A null or empty message shows nothing rather than a blank toast.
        if (baseView != null && msg != null && !msg.isEmpty()) {
            baseView.toast(msg);
        }
    }

    protected void complete() {
    }

    /**
     * Overrides must call super, or the button stays unclickable.
     */
    protected void finish() {
        if (view != null) {
            view.setClickable(true);
        }
    }
}
