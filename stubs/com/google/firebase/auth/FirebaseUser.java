/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served here): a user of
 * the local account store (AuthStore). Every getter reads the stored user, so a FirebaseUser held
 * by the app sees profile updates and links made later.
 */
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser {
    private static final long TOKEN_REUSE_MARGIN_SECONDS = 300;

    private final FirebaseAuth auth;
    private final String uid;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getDisplayName() {
        JSONObject user = stored();
        return user == null ? null : user.optString("name", null);
    }

    @Nullable
    public Uri getPhotoUrl() {
        JSONObject user = stored();
        return user == null ? null : AuthStore.uri(user.optString("photo", null));
    }

    public boolean isAnonymous() {
        JSONObject user = stored();
        return user != null && user.optBoolean("anonymous");
    }

    @NonNull
    public List<? extends UserInfo> getProviderData() {
        List<ProviderInfo> list = new ArrayList<>();
        JSONObject user = stored();
        JSONArray providers = user == null ? null : user.optJSONArray("providers");
        if (providers != null) {
            for (int i = 0; i < providers.length(); i++) {
                JSONObject p = providers.optJSONObject(i);
                list.add(new ProviderInfo(p.optString("providerId"), p.optString("name", null), p.optString("photo", null)));
            }
        }
        return list;
    }

    /** A cached token is handed out again until 5 minutes before it expires, unless a refresh is forced. */
    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        synchronized (auth.store) {   // read, change and save the stored user as one step
            try {
                JSONObject user = requireStored();
                long now = System.currentTimeMillis() / 1000;
                String token = user.optString("token", null);
                if (forceRefresh || token == null || user.optLong("tokenExp") - TOKEN_REUSE_MARGIN_SECONDS <= now) {
                    token = AuthStore.issueToken(user);
                    user.put("token", token);
                    user.put("tokenExp", now + AuthStore.TOKEN_LIFETIME_SECONDS);
                    auth.store.saveUser(user);
                }
                return Tasks.forResult(new GetTokenResult(token));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    /** Fails when the account is already linked to another user, as the real service does. */
    @NonNull
    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        synchronized (auth.store) {   // read, change and save the stored user as one step
            try {
                if (!auth.store.link(requireStored(), credential)) {
                    return Tasks.forException(new IllegalStateException(
                            "This credential is already associated with a different user account."));
                }
                JSONObject user = requireStored();
                // Invalidate the cached token: its provider claim changed.
                user.remove("token");
                auth.store.saveUser(user);
                return Tasks.forResult(new FirebaseAuth.Result(this));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    @NonNull
    public Task<Void> updateProfile(@NonNull UserProfileChangeRequest request) {
        synchronized (auth.store) {   // read, change and save the stored user as one step
            try {
                JSONObject user = requireStored();
                if (request.hasName) {
                    if (request.displayName == null) user.remove("name");
                    else user.put("name", request.displayName);
                }
                if (request.hasPhoto) {
                    if (request.photoUri == null) user.remove("photo");
                    else user.put("photo", request.photoUri.toString());
                }
                user.remove("token");
                auth.store.saveUser(user);
                return Tasks.forResult(null);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    /** Deletes the user and its account links; a deleted current user is signed out. */
    @NonNull
    public Task<Void> delete() {
        if (stored() == null) {
            return Tasks.forException(new IllegalStateException("There is no user record for uid " + uid));
        }
        auth.store.deleteUser(uid);
        return Tasks.forResult(null);
    }

    private JSONObject stored() {
        return auth.store.user(uid);
    }

    private JSONObject requireStored() throws JSONException {
        JSONObject user = stored();
        if (user == null) throw new JSONException("There is no user record for uid " + uid);
        return user;
    }

    private static final class ProviderInfo implements UserInfo {
        private final String providerId;
        private final String displayName;
        private final String photoUrl;

        ProviderInfo(String providerId, String displayName, String photoUrl) {
            this.providerId = providerId;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
        }

        @NonNull
        @Override
        public String getProviderId() {
            return providerId;
        }

        @Nullable
        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Nullable
        @Override
        public Uri getPhotoUrl() {
            return AuthStore.uri(photoUrl);
        }
    }
}
