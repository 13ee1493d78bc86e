package com.bratelio.sticker.utils.event;

import com.calrolin.common.appertizers.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for bus subscriptions: only onNext must be written. The subscription is handed to
 * onSubscribe (override it to keep the Disposable); errors are logged.
 */
public abstract class RxObserver<T> implements Observer<T> {

    private static final String TAG = "RxObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
