package com.melratra.api.base;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;

/**
 * RxBus hands each event to the subscribers of its type only, and keeps nothing for later
 * subscribers.
 */
public class RxBusTest {

    static class Paid {
        final int status;

        Paid(int status) {
            this.status = status;
        }
    }

    @Test
    public void eventsGoToTheSubscribersOfTheirType() {
        // The bus is shared by every test, so each subscription is disposed before the test ends.
        RxBus bus = RxBus.getDefault();
        bus.post(new Paid(0)); // before anyone listens: lost
        final List<Integer> paid = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        Disposable a = bus.toFlowable(Paid.class).subscribe(p -> paid.add(p.status));
        Disposable b = bus.toFlowable(String.class).subscribe(texts::add);

        bus.post(new Paid(1));
        bus.post("hello");
        // An Integer matches neither subscribed type, so neither list receives it.
        bus.post(42);
        a.dispose();
        bus.post(new Paid(2)); // after unsubscribing: not delivered
        b.dispose();

        assertEquals(List.of(1), paid);
        assertEquals(List.of("hello"), texts);
    }
}
