/*
 * Stand-in for com.vungle.ads.NativeAdListener of the Vungle SDK (not served here).
 */
package com.vungle.ads;

public interface NativeAdListener extends BaseAdListener {
}
