/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, which no registry here
 * serves): the local account store behind FirebaseAuth, FirebaseUser and the providers.
 *
 * Users live in the SharedPreferences file "stand_in_firebase_auth" of the app, so a signed-in
 * user is still signed in after a restart:
 *   "current"  uid of the signed-in user, absent when signed out
 *   "users"    JSON object uid -> {uid, anonymous, name, photo, providers: [{providerId, uid, name, photo, email}]}
 *   "links"    JSON object "providerId/accountUid" -> uid, so an account signs in to the user it was linked to
 *
 * Id tokens are JWTs signed with HMAC-SHA256 (alg "HS256") under the shared key
 * "stand-in-firebase-auth-key" (UTF-8 bytes). Format: base64url(header) "." base64url(payload) "."
 * base64url(HMAC-SHA256(key, base64url(header) "." base64url(payload))), no padding.
 * Header {"alg":"HS256","typ":"JWT"}; payload {"iss":"stand-in-firebase-auth","aud":"stand-in",
 * "sub":uid,"user_id":uid,"provider":"anonymous"|"google.com"|"facebook.com","anonymous":bool,
 * "name":displayName?,"email":email?,"iat":seconds,"exp":iat+3600}.
 * The backend stand-in checks the signature and exp and takes the uid from "sub".
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Users live only in this app's preferences, so clearing app data or reinstalling loses every
 * user, and no account is shared between devices, unlike Firebase Authentication, which keeps
 * users on its servers.
 */
final class AuthStore {
    static final String TOKEN_KEY = "stand-in-firebase-auth-key";
    static final long TOKEN_LIFETIME_SECONDS = 3600;

    private static final String PREFS = "stand_in_firebase_auth";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_USERS = "users";
    private static final String KEY_LINKS = "links";

    private final SharedPreferences prefs;

    AuthStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static Context appContext() {
        return FirebaseApp.getInstance().getApplicationContext();
    }

    synchronized JSONObject currentUser() {
        String uid = prefs.getString(KEY_CURRENT, null);
        return uid == null ? null : users().optJSONObject(uid);
    }

    synchronized JSONObject user(String uid) {
        return users().optJSONObject(uid);
    }

    synchronized JSONObject createAnonymousUser() throws JSONException {
        JSONObject user = new JSONObject();
        user.put("uid", newUid());
        user.put("anonymous", true);
        user.put("providers", new JSONArray());
        saveUser(user);
        return user;
    }

    /** The user the credential's account is linked to, or a new user for a new account. */
    synchronized JSONObject userForCredential(AuthCredential credential) throws JSONException {
        // Nothing verifies the credential: any provider id and account id pair is taken as proof
        // of the account, whereas Firebase checks the provider's token.
        String uid = links().optString(linkKey(credential), null);
        JSONObject user = uid == null ? null : user(uid);
        if (user == null) {
            user = new JSONObject();
            user.put("uid", newUid());
            user.put("anonymous", false);
            user.put("providers", new JSONArray());
            addProvider(user, credential);
            if (credential.displayName != null) user.put("name", credential.displayName);
            if (credential.photoUrl != null) user.put("photo", credential.photoUrl);
            saveUser(user);
        }
        return user;
    }

    /** Links the credential's account to the user; false when it belongs to another user already. */
    synchronized boolean link(JSONObject user, AuthCredential credential) throws JSONException {
        String owner = links().optString(linkKey(credential), null);
        String uid = user.getString("uid");
        if (owner != null && !owner.equals(uid) && user(owner) != null) {
            return false;
        }
        JSONArray providers = user.getJSONArray("providers");
        for (int i = 0; i < providers.length(); i++) {
            if (providers.getJSONObject(i).getString("providerId").equals(credential.providerId)
                    && !providers.getJSONObject(i).getString("uid").equals(credential.accountId)) {
                // One account per provider on a user.
                return false;
            }
        }
        addProvider(user, credential);
        user.put("anonymous", false);
        saveUser(user);
        return true;
    }

    synchronized void signIn(String uid) {
        prefs.edit().putString(KEY_CURRENT, uid).apply();
    }

    synchronized void signOut() {
        prefs.edit().remove(KEY_CURRENT).apply();
    }

    synchronized void saveUser(JSONObject user) throws JSONException {
        JSONObject users = users();
        users.put(user.getString("uid"), user);
        prefs.edit().putString(KEY_USERS, users.toString()).apply();
    }

    synchronized void deleteUser(String uid) {
        JSONObject users = users();
        users.remove(uid);
        JSONObject links = links();
        JSONObject kept = new JSONObject();
        try {
            for (Iterator<String> it = links.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!uid.equals(links.getString(key))) kept.put(key, links.getString(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences.Editor editor = prefs.edit()
                .putString(KEY_USERS, users.toString())
                .putString(KEY_LINKS, kept.toString());
        if (uid.equals(prefs.getString(KEY_CURRENT, null))) editor.remove(KEY_CURRENT);
        editor.apply();
    }

    static String issueToken(JSONObject user) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject payload = new JSONObject();
        payload.put("iss", "stand-in-firebase-auth");
        payload.put("aud", "stand-in");
        payload.put("sub", user.getString("uid"));
        payload.put("user_id", user.getString("uid"));
        boolean anonymous = user.optBoolean("anonymous");
        JSONArray providers = user.getJSONArray("providers");
        // addProvider appends, so this is the most recently linked provider, not necessarily the
        // one used for the current sign-in as in Firebase's sign_in_provider claim.
        payload.put("provider", anonymous || providers.length() == 0
                ? "anonymous" : providers.getJSONObject(providers.length() - 1).getString("providerId"));
        payload.put("anonymous", anonymous);
        if (user.has("name")) payload.put("name", user.getString("name"));
        for (int i = 0; i < providers.length(); i++) {
            String email = providers.getJSONObject(i).optString("email", null);
            if (email != null) {
                payload.put("email", email);
                break;
            }
        }
        payload.put("iat", now);
        payload.put("exp", now + TOKEN_LIFETIME_SECONDS);
        String signingInput = base64Url("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64Url(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return signingInput + "." + base64Url(mac.doFinal(signingInput.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Uri uri(String value) {
        return value == null ? null : Uri.parse(value);
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private void addProvider(JSONObject user, AuthCredential credential) throws JSONException {
        JSONArray providers = user.getJSONArray("providers");
        for (int i = 0; i < providers.length(); i++) {
            if (providers.getJSONObject(i).getString("providerId").equals(credential.providerId)) return;
        }
        JSONObject info = new JSONObject();
        info.put("providerId", credential.providerId);
        info.put("uid", credential.accountId);
        if (credential.displayName != null) info.put("name", credential.displayName);
        if (credential.photoUrl != null) info.put("photo", credential.photoUrl);
        if (credential.email != null) info.put("email", credential.email);
        providers.put(info);
        JSONObject links = links();
        links.put(linkKey(credential), user.getString("uid"));
        prefs.edit().putString(KEY_LINKS, links.toString()).apply();
    }

    private static String linkKey(AuthCredential credential) {
        return credential.providerId + "/" + credential.accountId;
    }

    /**
     * 28 characters, the length of a Firebase uid, but made only of lowercase hex digits.
     */
    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    private JSONObject users() {
        return parse(prefs.getString(KEY_USERS, null));
    }

    private JSONObject links() {
        return parse(prefs.getString(KEY_LINKS, null));
    }

    private static JSONObject parse(String json) {
        try {
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
