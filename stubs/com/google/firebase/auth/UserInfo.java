/*
 * Stand-in for com.google.firebase.auth.UserInfo (firebase-auth is not served here): one provider
 * account linked to a FirebaseUser.
 */
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface UserInfo {
    @NonNull
    String getProviderId();

    @Nullable
    String getDisplayName();

    @Nullable
    Uri getPhotoUrl();
}
