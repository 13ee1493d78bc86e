/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served here).
 * Signs in locally: an anonymous user gets a new uid, a Google or Facebook credential signs in to
 * the user its account belongs to (or a new one). Users and the signed-in uid are kept across
 * starts; see AuthStore for the storage and the id token format.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
    private static FirebaseAuth sInstance;

    final AuthStore store;

    private FirebaseAuth(AuthStore store) {
        this.store = store;
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth(new AuthStore(AuthStore.appContext()));
        }
        return sInstance;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        JSONObject user = store.currentUser();
        return user == null ? null : new FirebaseUser(this, user.optString("uid"));
    }

    @NonNull
    public Task<AuthResult> signInAnonymously() {
        synchronized (store) {   // two callers at once sign in to one anonymous user
            return signInAnonymouslyLocked();
        }
    }

    private Task<AuthResult> signInAnonymouslyLocked() {
        FirebaseUser current = getCurrentUser();
        if (current != null && current.isAnonymous()) {
            return Tasks.forResult(new Result(current));
        }
        try {
            JSONObject user = store.createAnonymousUser();
            store.signIn(user.getString("uid"));
            return Tasks.forResult(new Result(new FirebaseUser(this, user.getString("uid"))));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        try {
            JSONObject user = store.userForCredential(credential);
            store.signIn(user.getString("uid"));
            return Tasks.forResult(new Result(new FirebaseUser(this, user.getString("uid"))));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    public void signOut() {
        store.signOut();
    }

    static final class Result implements AuthResult {
        private final FirebaseUser user;

        Result(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }
}
