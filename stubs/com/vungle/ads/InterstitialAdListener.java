/*
 * Stand-in for com.vungle.ads.InterstitialAdListener of the Vungle SDK (not served here).
 */
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
