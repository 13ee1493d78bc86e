/*
 * Marks Mintegral ads with a wrapper type that adds nothing to its base.
 */
package com.bratelio.sticker.ads.pojo.impl.mintegral;

import com.bratelio.sticker.ads.pojo.AdWrapper;

public class MintegralAdWrapper extends AdWrapper {
}
