package com.melratra.ucar.utils.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melratra.api.base.ErrorData;
import com.melratra.api.base.Rsp;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.okhttp.exception.BlackListException;
import com.melratra.ucar.utils.okhttp.exception.OrderPayedException;
import com.melratra.ucar.utils.okhttp.exception.UserNotFoundException;

import io.reactivex.Flowable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How RxUtils.observable turns a server reply into a value or an error.
 */
@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    @Before
    public void runInPlace() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @SuppressWarnings("unchecked")
    private static TestSubscriber<Rsp<String>> reply(String json) {
        Rsp<String> rsp = JsonUtils.object(json, Rsp.class);
        return RxUtils.observable(Flowable.just(rsp)).test();
    }

    @Test
    public void code0PassesTheReplyOn() {
        TestSubscriber<Rsp<String>> sub = reply("{\"code\":0,\"data\":\"ok\"}");
        sub.assertComplete().assertValueCount(1);
        assertEquals("ok", sub.values().get(0).getData());
    }

    @Test
    public void code4IsABlockedAccountCarryingItsRecord() {
        TestSubscriber<Rsp<String>> sub = reply("{\"code\":4,\"msg\":\"blocked\",\"errorData\":{\"blId\":\"7\"}}");
        sub.assertNoValues().assertError(BlackListException.class);
        String record = sub.errors().get(0).getMessage();
        assertEquals("7", JsonUtils.object(record, ErrorData.class).getBlId());
    }

    @Test
    public void knownMessagesBecomeTheirExceptions() {
        reply("{\"code\":1,\"msg\":\"error.user.not.found\"}").assertError(UserNotFoundException.class);
        reply("{\"code\":1,\"msg\":\"order.payed\"}").assertError(OrderPayedException.class);
    }

    @Test
    public void anyOtherCodeFailsWithTheServerMessage() {
        TestSubscriber<Rsp<String>> sub = reply("{\"code\":1,\"msg\":\"库存不足\"}");
        sub.assertNoValues().assertError(RuntimeException.class);
        Throwable error = sub.errors().get(0);
        assertTrue(error.getClass() == RuntimeException.class);
        assertEquals("库存不足", error.getMessage());
    }
}
