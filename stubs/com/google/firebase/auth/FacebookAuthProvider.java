/*
 * Stand-in for com.google.firebase.auth.FacebookAuthProvider (firebase-auth is not served here).
 * The Facebook access token itself names the account, as the stand-in cannot ask Facebook whose it is.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@NonNull String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalArgumentException("accessToken must not be empty");
        }
        return new AuthCredential("facebook.com", accessToken, null, null, null);
    }
}
