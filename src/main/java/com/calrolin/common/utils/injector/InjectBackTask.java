package com.calrolin.common.utils.injector;

/**
 * Work for a background thread. TaskHelper.exec runs it on its background pool.
 */
public abstract class InjectBackTask implements Runnable {
}
