package com.calrolin.common.utils.injector;

/**
 * Work for the main (UI) thread. TaskHelper.exec posts it to the main looper, also when called
 * from the main thread, so it runs after the current message.
 */
public abstract class InjectUITask implements Runnable {
}
