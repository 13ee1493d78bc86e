/*
 * Abstract base for analytics collectors. Subclasses must handle pause, resume and app destroy,
 * events in four overloads, and errors given either as a throwable or as text. Two flags set in
 * the constructor say whether a collector takes page views and events. Dispatch, sync dispatch,
 * event counting and online config already have do-nothing defaults, so a subclass overrides only
 * the ones it needs.
 */
package com.calrolin.analytics.collector;

import android.content.Context;

import java.util.HashMap;

public abstract class BaseAnalyticsCollector {
  /**
   * Both flags are assigned only in the constructor and have no setters, so they stay fixed for
   * the collector's life.
   */
  private boolean mCollectPageView;
  private boolean mCollectEvent;
  
  /**
   * Subclasses that don't override this report the tag "Unknown".
   */
  public String getTagName() {
    return "Unknown";
  }
  
  public BaseAnalyticsCollector(boolean collectPageView, boolean collectEvent) {
    this.mCollectPageView = collectPageView;
    this.mCollectEvent = collectEvent;
  } 
  public boolean isCollectPageView() { return this.mCollectPageView; }
  public boolean isCollectEvent() { return this.mCollectEvent; }
  
  public abstract void onPause(Context context);
  public abstract void onResume(Context context);
  public abstract void onAppDestroy();
  public void dispatch(Context context) {}
  
  /**
   * The default returns 0, and syncDispatch below returns false, until a subclass overrides them.
   */
  public int countEvent(Context context) {
    return 0;
  }
  
  public boolean syncDispatch(Context context) {
    return false;
  }
  
  public abstract void onEvent(Context context, String id);
  public abstract void onEvent(Context context, String id, String label);
  public abstract void onEvent(Context context, String id, HashMap<String, String> map);
  public abstract void onEvent(Context context, String id, HashMap<String, String> map, int value);
  public abstract void onError(Context context, Throwable throwable);
  public abstract void onError(Context context, String info);
  public void updateOnlineConfig(Context context) {}
}
