package com.melratra.api.base;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus: post hands an event to everyone currently subscribed to its type. Events
 * are not kept, so a subscriber only sees what is posted after it subscribes.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets several threads post at once. A bare PublishProcessor must not get
     * concurrent onNext calls.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        // With no subscriber the event is dropped.
        bus.onNext(event);
    }

    /**
     * Events of the given type (or a subtype), cast to it.
     */
    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        // ofType filters and casts, so subscribing to Object receives every event.
        return bus.ofType(eventType);
    }
}
