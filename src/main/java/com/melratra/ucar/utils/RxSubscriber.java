package com.melratra.ucar.utils;

import android.view.View;

import com.melratra.api.base.BaseContract;
import com.melratra.api.base.ErrorData;
import com.melratra.api.base.MySubscriber;
import com.melratra.ucar.utils.okhttp.exception.BlackListException;
import com.melratra.ucar.utils.okhttp.exception.UserNotFoundException;
import com.melratra.ucar.utils.ui.AppealActivity_;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;

/**
 * MySubscriber for server calls that went through RxUtils.observable. On top of it: the view's
 * loading dialog from start to finish (showLoading), error messages as toasts (showToast), a
 * blocked account (BlackListException) opens the appeal screen with its record, and a user the
 * server no longer knows (UserNotFoundException) opens the login dialog (toLogin). Both flags
 * and toLogin default to true.
 */
public abstract class RxSubscriber<T> extends MySubscriber<T> {
    private final BaseContract.BaseView baseView;
    private final boolean showLoading;
    private final boolean toLogin;

    public RxSubscriber(BaseContract.BaseView baseView) {
        // Loading, toasts and the login dialog are all on, and no view is locked.
        this(baseView, null, true, true, true);
    }

    /**
     * The view (the button that started the call) is unclickable until finish.
     */
    public RxSubscriber(BaseContract.BaseView baseView, View view) {
        this(baseView, view, true, true, true);
    }

    public RxSubscriber(BaseContract.BaseView baseView, boolean showToast, boolean showLoading) {
        this(baseView, null, showToast, showLoading, true);
    }

    public RxSubscriber(BaseContract.BaseView baseView, View view, boolean showToast,
                        boolean showLoading, boolean toLogin) {
        // MySubscriber toasts only when it has a view to toast on.
        super(showToast ? baseView : null, view);
        this.baseView = baseView;
        this.showLoading = showLoading;
        this.toLogin = toLogin;
    }

    @Override
    protected void start() {
        super.start();
        if (showLoading) {
            // Paired with onHide in finish, under the same flag, so a dialog shown here is always
            // hidden there.
            baseView.onShow();
        }
    }

    @Override
    protected void error(Throwable t) {
        // The exception's message is the blocked-account record as JSON, parsed into ErrorData for
        // the appeal screen.
        if (t instanceof BlackListException) {
            AppealActivity_.intent(baseView.getContext())
                    .data(JsonUtils.object(t.getMessage(), ErrorData.class)).start();
        } else if (t instanceof UserNotFoundException) {
            // This branch and the one above never reach super.error, so no toast is shown. With
            // toLogin off, the error goes unseen.
            if (toLogin) {
                MyUtils.openActivityNoAnim(baseView.getContext(), LoginDialogActivity_.class, null);
            }
        } else {
            super.error(t);
        }
    }

    @Override
    protected void finish() {
        super.finish();
        if (showLoading) {
            baseView.onHide();
        }
    }
}
