/*
 * Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth is not served here): names a
 * provider account (provider id and the account's id at that provider) to sign in with or link.
 * Made by GoogleAuthProvider and FacebookAuthProvider.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String providerId;
    final String accountId;
    final String displayName;
    final String photoUrl;
    final String email;

    AuthCredential(String providerId, String accountId, String displayName, String photoUrl, String email) {
        this.providerId = providerId;
        this.accountId = accountId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
    }
}
