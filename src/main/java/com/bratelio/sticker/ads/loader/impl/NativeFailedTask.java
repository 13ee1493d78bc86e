/*
 * Carries the Vungle error from a failed native load. When run, it passes the error's code and
 * message to the load task's AdListener.onAdLoadFailed, where the failure can become the load
 * result.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.VungleError;

class NativeFailedTask extends InjectUITask {
    final VungleError error;
    final NativeListener nativeListener;
    NativeFailedTask(NativeListener nativeListener, VungleError error) {
        this.nativeListener = nativeListener;
        this.error = error;
    }

    @Override
    public void run() {
        nativeListener.loadTask.listener.onAdLoadFailed(error.getCode(), error.getErrorMessage());
    }
}
