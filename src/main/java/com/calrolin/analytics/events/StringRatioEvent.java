/*
 * Reports one Value per call. onData builds a one-entry map with the constant's name under the key
 * "Value". It sends that map with the stored id through Stats.onEvent, using the context from
 * ObjectStore.
 */
package com.calrolin.analytics.events;

import com.calrolin.analytics.Stats;
import com.calrolin.common.lang.ObjectStore;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 提供便捷的统计接口，用来统计某个字符串取值的比例。
 * 如果要统计更多变量可以采用 map 接口或者 value 接口。这里的类型是对 string ratio 的便利包装
 * 
 */
public final class StringRatioEvent {
  public enum Value { DEFAULT }
  private static final String NAMESPACE = "SRE.";
  private String mId;
  private StringRatioEvent(String id) { mId = id; }

  private static void onEvent(String id, Value value) {
    HashMap<String, String> map = new LinkedHashMap<String, String>();
    map.put("Value", value.toString());
    Stats.onEvent(ObjectStore.getContext(), id, map);
  }

  /**
   * create adds the "SRE." prefix, so create("x") reports as "SRE.x". Use createRaw to keep the id
   * exactly as given.
   */
  public static StringRatioEvent create(String id) {
    return new StringRatioEvent(NAMESPACE + id);
  }
  
  public static StringRatioEvent createRaw(String id) {
    return new StringRatioEvent(id);
  }

  public void onData(Value value) {
    onEvent(mId, value);
  }
}
