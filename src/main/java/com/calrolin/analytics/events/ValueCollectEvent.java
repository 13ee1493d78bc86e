/*
 * Reports values under a stored id through Stats.onEvent, using the context from ObjectStore. A
 * value comes either as one string, wrapped in a map under the key "Value", or as a map the caller
 * supplies.
 */
package com.calrolin.analytics.events;

import com.calrolin.analytics.Stats;
import com.calrolin.common.lang.ObjectStore;

import java.util.LinkedHashMap;

public final class ValueCollectEvent {
  private static final String NAMESPACE = "VCE.";
  private String mId;
  private ValueCollectEvent(String id) { mId = id; }

  /**
   * create("x") gives the id "VCE.x", while createRaw("x") keeps "x".
   */
  public static ValueCollectEvent create(String id) { return new ValueCollectEvent(NAMESPACE + id); }
  public static ValueCollectEvent createRaw(String id) { return new ValueCollectEvent(id); }

  private static void onEvent(String id, LinkedHashMap<String, String> map) {
    Stats.onEvent(ObjectStore.getContext(), id, map);
  }
  
  public void onSingleValue(String value) {
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    map.put("Value", value);
    onEvent(mId, map);
  }
  
  /**
   * The caller's map is passed on as it is, with no copy made here.
   */
  public void onMultiValues(LinkedHashMap<String, String> data) {
    onEvent(mId, data);
  }
}
