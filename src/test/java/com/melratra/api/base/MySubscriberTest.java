package com.melratra.api.base;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * What MySubscriber hands on: the hooks in order, the error as it came, the toast the view gets
 * for it, and the button it holds unclickable while the work runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubscriberTest {

    /** A view that only records its toasts. */
    static class ToastView implements BaseContract.BaseView {
        final List<String> toasts = new ArrayList<>();

        @Override public void toast(String msg) { toasts.add(msg); }
        /**
         * Resource ids get a '#' mark so a test can tell them from message texts.
         */
        @Override public void toast(int resId) { toasts.add("#" + resId); }
        @Override public Activity getContext() { return null; }
        @Override public void onShow() { }
        @Override public void onHide() { }
        @Override public void addDisposable(Disposable disposable) { }
    }

    /** Records every hook, and whether the button was clickable when next ran. */
    static class Recorder extends MySubscriber<Integer> {
        final List<String> calls = new ArrayList<>();
        final View button;
        Throwable error;

        Recorder(ToastView view, View button) {
            super(view, button);
            // Kept here as well so that next() can see whether the button was made unclickable
            // while the work runs.
            this.button = button;
        }

        @Override protected void start() { calls.add("start"); }
        @Override protected void next(Integer i) { calls.add("next " + i + (button.isClickable() ? "" : " locked")); }
        /**
         * Calls super first so the base class still shows its toast, then keeps the throwable for
         * an identity check.
         */
        @Override protected void error(Throwable t) { super.error(t); error = t; calls.add("error"); }
        @Override protected void complete() { calls.add("complete"); }
        /**
         * Super runs first, so the base class's end-of-work handling still happens before the
         * record.
         */
        @Override protected void finish() { super.finish(); calls.add("finish"); }
    }

    private static List<String> toastsFor(Throwable t) {
        ToastView view = new ToastView();
        // Flowable.error emits only onError, so only the error path and its toast are exercised.
        Flowable.<Integer>error(t).subscribe(new MySubscriber<Integer>(view) {
            @Override protected void next(Integer i) { }
        });
        return view.toasts;
    }

    @Test
    public void hooksRunInOrderAndTheButtonIsLockedUntilFinish() {
        View button = new View(RuntimeEnvironment.getApplication());
        Recorder ok = new Recorder(new ToastView(), button);
        Flowable.just(1).subscribe(ok);
        // The " locked" tag proves the button was unclickable during next; the assertion after
        // shows finish made it clickable again.
        assertEquals(List.of("start", "next 1 locked", "complete", "finish"), ok.calls);
        assertTrue(button.isClickable());

        RuntimeException boom = new RuntimeException("boom");
        Recorder failed = new Recorder(new ToastView(), button);
        // The same button is reused, so this also checks that it is unlocked after a failed run.
        Flowable.<Integer>error(boom).subscribe(failed);
        assertEquals(List.of("start", "error", "finish"), failed.calls);
        // assertSame: the hook receives the very object that was thrown, not a wrapper.
        assertSame(boom, failed.error);
        assertTrue(button.isClickable());
    }

    @Test
    public void errorsBecomeToasts() {
        // The server's message (RxUtils throws it as a RuntimeException) is shown as it is.
        assertEquals(List.of("余额不足"), toastsFor(new RuntimeException("余额不足")));
        // A timeout is an IOException too, and gets the same network toast.
        assertEquals(List.of(MySubscriber.NETWORK_ERROR), toastsFor(new SocketTimeoutException("timeout")));
        assertEquals(List.of(MySubscriber.NETWORK_ERROR), toastsFor(new IOException()));
        HttpException http = new HttpException(Response.error(500,
                ResponseBody.create(MediaType.parse("text/plain"), "oops")));
        // An HTTP error status maps to the server-error toast, not to the network one.
        assertEquals(List.of(MySubscriber.SERVER_ERROR), toastsFor(http));
        // Typed errors without a message (e.g. UserNotFoundException) are left to the subclass.
        assertTrue(toastsFor(new IllegalStateException()).isEmpty());
    }
}
