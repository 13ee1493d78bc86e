/*
 * Collector that writes each lifecycle, event and error callback as one debug line through Logger
 * under the "LoggerCollector" tag. It keeps no state of its own beyond the two flags it passes to
 * the base class. It inherits the base class's do-nothing dispatch, count and config defaults.
 */
package com.calrolin.analytics.collector;

import android.content.Context;

import com.calrolin.common.appertizers.Logger;

import java.util.HashMap;

@Deprecated
public final class LoggerCollector extends BaseAnalyticsCollector {
  /**
   * Each method below passes the tag as its own literal string, so editing TAG alone does not
   * change what gets logged.
   */
  private static final String TAG = "LoggerCollector";
  public LoggerCollector(boolean collectPageView, boolean collectEvent) {
    super(collectPageView, collectEvent);
  } 
  
  public void onPause(Context context) {
    Logger.d("LoggerCollector", "onPause() is called.");
  }

  public void onResume(Context context) {
    Logger.d("LoggerCollector", "onResume() is called.");
  }
  
  public void onAppDestroy() {
    Logger.d("LoggerCollector", "quit APP!");
  }

  public void onEvent(Context context, String id) {
    Logger.d("LoggerCollector", "id=" + id);
  }

  public void onEvent(Context context, String id, String label) {
    Logger.d("LoggerCollector", "id=" + id + " / lable=" + label);
  }

  /**
   * Both map overloads log the map, plus the value in the four-argument form, but not the id.
   */
  public void onEvent(Context context, String id, HashMap<String, String> map) {
    Logger.d("LoggerCollector", "map=" + map);
  }

  public void onEvent(Context context, String id, HashMap<String, String> map, int duration) {
    Logger.d("LoggerCollector", "map=" + map + ", value=" + duration);
  }
  
  /**
   * Only the throwable's simple class name is logged, not its message or stack. A null throwable
   * throws NullPointerException here.
   */
  public void onError(Context context, Throwable throwable) {
    Logger.d("LoggerCollector", "error=" + throwable.getClass().getSimpleName());
  }
  
  public void onError(Context context, String info) {
    Logger.d("LoggerCollector", "error=" + info);
  }
}
