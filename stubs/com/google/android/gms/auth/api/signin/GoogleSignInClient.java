/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient of play-services-auth
 * (see GoogleSignIn): its sign-in intent opens the stand-in's AccountPickerActivity.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    /**
     * Only the options' account is used, as the suggested e-mail; requested scopes, e-mail and id
     * token options change nothing here.
     */
    @NonNull
    public Intent getSignInIntent() {
        Intent intent = new Intent(context, AccountPickerActivity.class);
        if (options.getAccount() != null) {
            intent.putExtra(AccountPickerActivity.EXTRA_SUGGESTED_EMAIL, options.getAccount().name);
        }
        return intent;
    }
}
