/*
 * Forwards the native SDK's failure text to onAdFailedToLoad, which stores a code 500 error in
 * startLoad's holder and releases its wait.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralNativeLoadFailedTask extends InjectUITask {

    final MintegralNativeListener listener;
    final String message;

    MintegralNativeLoadFailedTask(MintegralNativeListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.task.listener.onAdFailedToLoad(message);
    }
}
