/*
 * Stand-in for com.google.firebase.auth.GoogleAuthProvider (firebase-auth is not served here).
 * A Google credential names a Google account by its e-mail:
 * - an id token in JWT form gives its "email" (or "sub"), "name" and "picture" claims;
 * - any other id token or access token is taken as the account id itself;
 * - with neither (the served GoogleSignInAccount of play-services-base carries no id token), the
 *   account the Google sign-in stand-in's picker returned last (GoogleSignIn.getLastSignedInAccount).
 * The display name of a picked account is the part of its e-mail before "@".
 */
package com.google.firebase.auth;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleAuthProvider {
    private static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        if (idToken != null && !idToken.isEmpty()) {
            String[] parts = idToken.split("\\.");
            if (parts.length == 3) {
                try {
                    JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
                    String email = claims.optString("email", null);
                    String account = email != null ? email : claims.getString("sub");
                    return new AuthCredential(PROVIDER_ID, account, claims.optString("name", null),
                            claims.optString("picture", null), email);
                } catch (Exception ignored) {
                    // Not a JWT after all: the token itself names the account.
                }
            }
            return new AuthCredential(PROVIDER_ID, idToken, null, null, null);
        }
        if (accessToken != null && !accessToken.isEmpty()) {
            return new AuthCredential(PROVIDER_ID, accessToken, null, null, null);
        }
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(AuthStore.appContext());
        if (account == null || account.getEmail() == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        String email = account.getEmail();
        int at = email.indexOf('@');
        return new AuthCredential(PROVIDER_ID, email, at > 0 ? email.substring(0, at) : email, null, email);
    }
}
