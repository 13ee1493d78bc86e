/*
 * Handles a failed sticker-list load by logging the error message from
 * StickerLoadCallback.onFailed under the same tag the list fragment uses.
 */
package com.bratelio.sticker.moudle.user;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectBackTask;

class FailedTask extends InjectBackTask {
    final StickerLoadCallback callback;
    final String message;

    FailedTask(StickerLoadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.d("Main.Sticker.Online", message);
    }
}
