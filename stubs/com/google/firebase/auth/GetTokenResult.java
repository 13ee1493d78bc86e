/*
 * Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth is not served here): holds
 * an id token issued by the stand-in (format in AuthStore).
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
