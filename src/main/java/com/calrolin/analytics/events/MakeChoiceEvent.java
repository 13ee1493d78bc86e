/*
 * Wraps an event id so callers can report a Choice. onChoiceMade puts the enum name under the key
 * "Choice" and sends it with the stored id to Stats.onEvent, using the context from ObjectStore.
 * create stores the id with no prefix.
 */
package com.calrolin.analytics.events;

import com.calrolin.analytics.Stats;
import com.calrolin.common.lang.ObjectStore;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class MakeChoiceEvent {
  public enum Choice { DEFAULT }

  private String mId;
  private MakeChoiceEvent(String id) { mId = id; }
  private static void onEvent(String id, Choice choice) {
    HashMap<String, String> map = new LinkedHashMap<String, String>();
    map.put("Choice", choice.toString());
    Stats.onEvent(ObjectStore.getContext(), id, map);
  }

  public static MakeChoiceEvent create(String id) {
    return new MakeChoiceEvent(id);
  }

  public void onChoiceMade(Choice choice) {
    onEvent(mId, choice);
  }
}
