package com.calrolin.uc;

import com.bratelio.sticker.base.OnLoginListener;

/**
 * A login listener that reports only the outcome: onSuccess with the signed-in user, or
 * onFailed. Clicks and user-state changes of the login screen are not reported.
 */
public abstract class LoginCallback implements OnLoginListener {

    public static final int CODE_LOGIN_FAILED = -1;

    public abstract void onSuccess(UserInfo userInfo);

    public abstract void onFailed(int code, String msg);

    public abstract void onCancel();

    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            onSuccess(new UserInfo(UserCenter.getInstance().getUser()));
        } else {
            onFailed(CODE_LOGIN_FAILED, "login failed");
        }
    }

    @Override
    public void onUserStateChange(String state) {
    }

    @Override
    public void onLoginClick(int type) {
    }
}
