/*
 * Middle step of a sticker load: execute queues a BindStickerViewTask that holds this runnable, so
 * the bind step can reach the presenter and the reload flag through task.
 */
package com.bratelio.sticker.mvp.sticker.detail;

import com.calrolin.common.utils.TaskHelper;

class LoadStickerRunnable extends TaskHelper.RunnableWithName {
    final LoadStickerTask task;

    @Override
    public void execute() {
        TaskHelper.exec(new BindStickerViewTask(this), 0L);
    }

    LoadStickerRunnable(LoadStickerTask task, String name) {
        super(name);
        this.task = task;
    }
}
