/*
 * Reports a simple action by passing a map the caller builds to Stats.onEvent under the stored id,
 * using the context from ObjectStore.
 */
package com.calrolin.analytics.events;

import com.calrolin.analytics.Stats;
import com.calrolin.common.lang.ObjectStore;

import java.util.LinkedHashMap;

/**
 * 提供便捷的统计接口，用来统计用户完成一些简单的操作。比如弹出窗口点击操作，失败成功等等。 更加一般化的统计，可以采用系统提供的 map 统计
 * ，或者采用这里的其他类型，实现语义化更明确的包装方式
 * 
 */
public final class SimpleActionEvent {

  private static final String NAMESPACE = "SAE.";
  private String mId;

  private SimpleActionEvent(String id) {
    mId = id;
  }

  /**
   * create adds the "SAE." prefix, so create("x") reports as "SAE.x". createRaw keeps the id
   * unchanged.
   */
  public static SimpleActionEvent create(String id) {
    return new SimpleActionEvent(NAMESPACE + id);
  }

  public static SimpleActionEvent createRaw(String id) {
    return new SimpleActionEvent(id);
  }

  private static void onEvent(String id, LinkedHashMap<String, String> map) {
    Stats.onEvent(ObjectStore.getContext(), id, map);
  }

  public void onPerformed(LinkedHashMap<String, String> map) {
    onEvent(mId, map);
  }
}
