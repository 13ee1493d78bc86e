package com.bratelio.sticker.utils.event;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus. post delivers the event at once, on the posting thread, to every current
 * subscriber of a matching type; nothing is replayed to later subscribers.
 */
public class RxBus {

    private static volatile RxBus sDefault;

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        if (event != null) {
            mBus.onNext(event);
        }
    }

    /**
     * Posts the event after delay ms, from a background thread.
     */
    public void postDelay(final Object event, long delay) {
        if (event == null) {
            return;
        }
        Schedulers.computation().scheduleDirect(() -> post(event), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * The events of the given type (subclasses included) posted from now on.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
