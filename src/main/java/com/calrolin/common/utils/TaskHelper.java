package com.calrolin.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on the right thread.
 * <ul>
 * <li>exec(Runnable): an {@link InjectUITask} is posted to the main looper; any other Runnable
 * (an InjectBackTask, a lambda) runs on the background pool.</li>
 * <li>exec(Task): {@link Task#execute()} runs on the background pool, then
 * {@link Task#callback(Exception)} on the main looper with the exception execute threw, or null.
 * A {@link UITask} has no background part: only its callback runs, on the main looper.</li>
 * <li>execUI(Runnable): posted to the main looper.</li>
 * <li>execZForSDK(RunnableWithName): runs on a separate pool kept for SDK and long-running
 * work, so it cannot hold up the app's own background tasks.</li>
 * </ul>
 * UI work is always posted, never run inline, so under Robolectric it runs when the main looper
 * is idled. A background Runnable that throws is logged; the pool goes on.
 */
public final class TaskHelper {

    private static final String TAG = "TaskHelper";

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sBackExecutor = Executors.newCachedThreadPool(new NamedFactory("TaskHelper-back"));
    private static final ExecutorService sSdkExecutor = Executors.newCachedThreadPool(new NamedFactory("TaskHelper-sdk"));
    private static final ScheduledExecutorService sDelayer = Executors.newSingleThreadScheduledExecutor(new NamedFactory("TaskHelper-delay"));

    private TaskHelper() {}

    /** Background work with a result step on the UI thread. */
    public abstract static class Task {
        /** Runs on a background thread. */
        public abstract void execute() throws Exception;

        /** Runs on the main thread after execute, with what execute threw, or null. */
        public abstract void callback(Exception e);
    }

    /** A Task with only the main-thread step. */
    public abstract static class UITask extends Task {
        @Override
        public void execute() {
        }
    }

    /** A Runnable whose thread carries the given name while it runs. */
    public abstract static class RunnableWithName implements Runnable {
        private final String mName;

        public RunnableWithName(String name) {
            mName = name;
        }

        public abstract void execute();

        @Override
        public final void run() {
            Thread thread = Thread.currentThread();
            String oldName = thread.getName();
            thread.setName(mName);
            try {
                execute();
            } finally {
                thread.setName(oldName);
            }
        }
    }

    public static void exec(Runnable task) {
        exec(task, 0L, 0L);
    }

    public static void exec(Runnable task, long delay) {
        exec(task, delay, 0L);
    }

    /**
     * delay waits before the task starts; uiDelay is added for the UI part. An InjectUITask is all
     * UI, so it starts after delay + uiDelay; any other Runnable is background work and starts
     * after delay.
     */
    public static void exec(Runnable task, long delay, long uiDelay) {
        if (task instanceof InjectUITask) {
            postUi(task, delay + uiDelay);
        } else {
            runBack(task, delay);
        }
    }

    public static void exec(Task task) {
        exec(task, 0L, 0L);
    }

    /**
     * execute starts on the background pool after delay; its callback is posted uiDelay after
     * execute finished. For a UITask the callback is posted after delay + uiDelay.
     */
    public static void exec(final Task task, long delay, final long uiDelay) {
        if (task instanceof UITask) {
            postUi(() -> task.callback(null), delay + uiDelay);
            return;
        }
        runBack(() -> {
            Exception error = null;
            try {
                task.execute();
            } catch (Exception e) {
                error = e;
            }
            final Exception result = error;
            postUi(() -> task.callback(result), uiDelay);
        }, delay);
    }

    public static void execUI(Runnable task) {
        postUi(task, 0L);
    }

    public static void execUI(Runnable task, long delay) {
        postUi(task, delay);
    }

    public static void execZForSDK(RunnableWithName task) {
        sSdkExecutor.execute(guard(task));
    }

    private static void postUi(Runnable task, long delay) {
        sMainHandler.postDelayed(task, Math.max(0L, delay));
    }

    private static void runBack(Runnable task, long delay) {
        final Runnable guarded = guard(task);
        if (delay > 0) {
            sDelayer.schedule(() -> sBackExecutor.execute(guarded), delay, TimeUnit.MILLISECONDS);
        } else {
            sBackExecutor.execute(guarded);
        }
    }

    private static Runnable guard(final Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable t) {
                Logger.e(TAG, "background task failed: " + task, t);
            }
        };
    }

    private static final class NamedFactory implements ThreadFactory {
        private final String mPrefix;
        private final AtomicInteger mCount = new AtomicInteger();

        NamedFactory(String prefix) {
            mPrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, mPrefix + "-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
