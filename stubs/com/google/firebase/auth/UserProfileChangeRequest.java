/*
 * Stand-in for com.google.firebase.auth.UserProfileChangeRequest (firebase-auth is not served
 * here): the display name and photo to set with FirebaseUser.updateProfile.
 */
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Unlike firebase-auth, whose request offers public getDisplayName and getPhotoUri getters, this
 * stub exposes its values only as package-private fields.
 */
public class UserProfileChangeRequest {
    final String displayName;
    final Uri photoUri;
    final boolean hasName;
    final boolean hasPhoto;

    private UserProfileChangeRequest(Builder builder) {
        displayName = builder.displayName;
        photoUri = builder.photoUri;
        hasName = builder.hasName;
        hasPhoto = builder.hasPhoto;
    }

    public static class Builder {
        private String displayName;
        private Uri photoUri;
        private boolean hasName;
        private boolean hasPhoto;

        @NonNull
        public Builder setDisplayName(@Nullable String displayName) {
            this.displayName = displayName;
            hasName = true;
            return this;
        }

        @NonNull
        public Builder setPhotoUri(@Nullable Uri photoUri) {
            this.photoUri = photoUri;
            hasPhoto = true;
            return this;
        }

        @NonNull
        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
