/*
 * Stand-in for com.vungle.ads.BannerAdListener of the Vungle SDK (not served here).
 */
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}
