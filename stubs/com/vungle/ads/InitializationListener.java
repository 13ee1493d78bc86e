/*
 * Stand-in for com.vungle.ads.InitializationListener of the Vungle SDK (not served here).
 */
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
