/*
 * Stand-in for com.vungle.ads.AdConfig of the Vungle SDK (not served here): play options of a
 * full-screen ad; the app uses the defaults.
 */
package com.vungle.ads;

public class AdConfig {
    public AdConfig() {
    }
}
