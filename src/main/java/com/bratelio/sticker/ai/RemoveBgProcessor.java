/*
 * Offers an asynchronous background-removal entry point that passes its result to a callback from
 * a task run through TaskHelper.
 */
package com.bratelio.sticker.ai;

import android.graphics.Bitmap;
import android.util.Pair;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;

public class RemoveBgProcessor {
    private static final String TAG = "RemoveBgProcessor";

    // Always reports an empty result on a background task
    @TaskMode(mode = 0)
    public static void processImage(final Bitmap image, final AICallback callback) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                callback.onRBCallback(new Pair<Bitmap, Float>(null, 0f));
            }
        }, 0L);

    }

    /**
     * Receives a bitmap paired with a float; processImage ignores its input image and always
     * passes a null bitmap with 0.
     */
    public interface AICallback {
        void onRBCallback(Pair<Bitmap, Float> result);
    }

}
