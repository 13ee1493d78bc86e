/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn of play-services-auth, whose
 * sign-in hands over to the Play services account picker, a host program that is not here.
 * Its sign-in intent opens AccountPickerActivity (a plain screen where the user types an e-mail);
 * the chosen account is kept in the SharedPreferences file "stand_in_google_sign_in" and returned
 * as the served GoogleSignInAccount of play-services-base (GoogleSignInAccount.fromAccount).
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The status code of a cancelled sign-in (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    static final int SIGN_IN_CANCELLED = 12501;
    static final String ACCOUNT_TYPE = "com.google";
    private static final String PREFS = "stand_in_google_sign_in";
    private static final String KEY_ACCOUNT = "account";

    private GoogleSignIn() {
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Context context, @NonNull GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** Reads the picker's result; a cancelled or empty pick fails with ApiException(12501). */
    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null || email.trim().isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        email = email.trim();
        AccountPickerActivity.appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_ACCOUNT, email).apply();
        return Tasks.forResult(GoogleSignInAccount.fromAccount(new Account(email, ACCOUNT_TYPE)));
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(@NonNull Context context) {
        String email = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ACCOUNT, null);
        return email == null ? null : GoogleSignInAccount.fromAccount(new Account(email, ACCOUNT_TYPE));
    }
}
