/*
 * Callbacks for login state changes, results and clicks; onV2LoginResult is optional and does
 * nothing by default.
 */
package com.bratelio.sticker.base;

public interface OnLoginListener {

    void onUserStateChange(String state);
    void onLoginResult(boolean success);
    void onLoginClick(int type);
    default void onV2LoginResult(LoginScene scene, int type, boolean success) {

    }
}
