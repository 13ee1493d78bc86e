/*
 * Forwards the splash SDK's failure text to onAdFailedToLoad, which stores a code 500 error in
 * startLoad's holder and ends its wait.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;

class MintegralSplashLoadFailedTask extends InjectUITask {

    final MintegralSplashListener listener;
    final String message;

    MintegralSplashLoadFailedTask(MintegralSplashListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.task.listener.onAdFailedToLoad(message);
    }
}
