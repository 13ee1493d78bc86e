package com.bratelio.sticker.mvp.base.impl;

import androidx.annotation.NonNull;

import com.bratelio.sticker.mvp.base.IBaseXView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * A presenter whose background work can be cancelled: work handed to track under a tag is
 * cancelled by cancel(tag), and all of it by cancelAll, which detachView also does.
 */
public class BasePresenter<V extends IBaseXView> extends BaseXPresenter<V> implements IBasePresenter {

    private final Map<Object, List<Future<?>>> mTasks = new HashMap<>();

    public BasePresenter(@NonNull V view) {
        super(view);
    }

    /**
     * Keeps a running task under a tag so it can be cancelled later.
     */
    protected <F extends Future<?>> F track(@NonNull Object tag, @NonNull F task) {
        synchronized (mTasks) {
            List<Future<?>> list = mTasks.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                mTasks.put(tag, list);
            }
            list.add(task);
        }
        return task;
    }

    @Override
    public void cancel(Object tag) {
        List<Future<?>> list;
        synchronized (mTasks) {
            list = mTasks.remove(tag);
        }
        if (list != null) {
            for (Future<?> task : list) {
                task.cancel(true);
            }
        }
    }

    @Override
    public void cancelAll() {
        List<Object> tags;
        synchronized (mTasks) {
            tags = new ArrayList<>(mTasks.keySet());
        }
        for (Object tag : tags) {
            cancel(tag);
        }
    }

    @Override
    public void detachView() {
        cancelAll();
        super.detachView();
    }
}
