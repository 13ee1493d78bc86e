package com.bratelio.sticker.utils.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class RxBusTest {

    /**
     * Collects the MsgEvents it receives and keeps its subscription.
     */
    private static class Recorder extends RxObserver<MsgEvent> {
        final List<MsgEvent> events = new CopyOnWriteArrayList<>();
        Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(MsgEvent msgEvent) {
            events.add(msgEvent);
        }

        /**
         * Waits until n events came: the bus is serialized, so while another thread (an earlier test's app work in
         * this JVM) is posting, this thread's events are handed to that one, which delivers them right after.
         */
        void await(int n) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (events.size() < n && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        }
    }

    @Test
    public void postedEventReachesSubscriber() throws InterruptedException {
        Recorder recorder = new Recorder();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(recorder);

        MsgEvent event = new MsgEvent(400001, "new online pack sticker");
        RxBus.getDefault().post(event);
        recorder.await(1);
        recorder.disposable.dispose();

        assertEquals(1, recorder.events.size());
        assertEquals(400001, recorder.events.get(0).getCode());
        assertEquals("new online pack sticker", recorder.events.get(0).getMsg());
    }

    @Test
    public void everySubscriberGetsTheEventInPostOrder() throws InterruptedException {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(first);
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(second);

        RxBus.getDefault().post(new MsgEvent(100, "refresh"));
        RxBus.getDefault().post(new MsgEvent(200, "refresh"));
        first.await(2);
        second.await(2);
        first.disposable.dispose();
        second.disposable.dispose();

        assertEquals(2, first.events.size());
        assertEquals(100, first.events.get(0).getCode());
        assertEquals(200, first.events.get(1).getCode());
        assertEquals(2, second.events.size());
    }

    @Test
    public void otherEventTypesAndNullAreNotDelivered() {
        Recorder recorder = new Recorder();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(recorder);

        RxBus.getDefault().post("not a MsgEvent");
        RxBus.getDefault().post(null);
        recorder.disposable.dispose();

        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void noReplayToLateSubscribersAndNoDeliveryAfterDispose() {
        RxBus.getDefault().post(new MsgEvent(201, "top"));
        Recorder recorder = new Recorder();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(recorder);
        assertTrue(recorder.events.isEmpty());

        recorder.disposable.dispose();
        RxBus.getDefault().post(new MsgEvent(201, "top"));
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void postDelayDeliversLater() throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        final List<MsgEvent> received = new CopyOnWriteArrayList<>();
        Recorder recorder = new Recorder() {
            @Override
            public void onNext(MsgEvent msgEvent) {
                received.add(msgEvent);
                latch.countDown();
            }
        };
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(recorder);

        long start = System.currentTimeMillis();
        RxBus.getDefault().postDelay(new MsgEvent(900, "photo_clip"), 200L);
        // Not there right away: only once the 200 ms are over (a busy machine may hold this thread that long).
        assertTrue(received.isEmpty() || System.currentTimeMillis() - start >= 200L);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        recorder.disposable.dispose();

        assertTrue(System.currentTimeMillis() - start >= 200L);
        assertEquals("photo_clip", received.get(0).getMsg());
    }
}
