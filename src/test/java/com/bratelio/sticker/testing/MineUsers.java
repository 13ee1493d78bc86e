package com.bratelio.sticker.testing;

import com.calrolin.uc.UserCenter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps of the Mine tab's tests: a Google sign-in as the app makes it, and the stand-in server's view. */
public final class MineUsers {
    private MineUsers() {
    }

    /**
     * The signed-in Firebase user, the app's start (UserCenter.init, as FlashActivity runs it), then the login's end
     * (UserLoginBaseFragment.signFinish): the Google user, a fresh API token and the user's sync.
     */
    public static FirebaseUser signIn(String email, String name) throws Exception {
        if (Boolean.getBoolean("start.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        FirebaseUser google = FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential(email, null)).getResult().getUser();
        UserCenter.getInstance().init();
        UserCenter.getInstance().updateUser(true, UserCenter.getInstance().genUser(google.getUid(), name, "google", null));
        UserCenter.getInstance().resetApiAuthorization();
        UserCenter.getInstance().resetTokenRequestTime();
        UserCenter.getInstance().syncUserInfo(true);
        for (int i = 0; i < 300 && get("/r/u/users/" + google.getUid()) == null; i++) {
            MakerScreens.settle(50);
        }
        return google;
    }

    /** The server's answer to a GET with the signed-in user's token, or null when it is not 200. */
    public static JSONObject get(String path) throws Exception {
        Object o = getAny(path);
        return o instanceof JSONObject ? (JSONObject) o : null;
    }

    public static Object getAny(String path) throws Exception {
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(RunningStubServer.baseUrl() + "/v1" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (c.getResponseCode() != 200) return null;
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return body.startsWith("[") ? new org.json.JSONArray(body) : new JSONObject(body);
        }
    }

    /** The pager page of the given class inside a Mine page (Stickers or Packs), once shown. */
    @SuppressWarnings("unchecked")
    public static <T extends androidx.fragment.app.Fragment> T page(androidx.fragment.app.Fragment parent, Class<T> cls) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        for (int i = 0; i < 20 || System.currentTimeMillis() < end; i++) {
            for (androidx.fragment.app.Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) return (T) f;
            }
            MakerScreens.settle(200);
        }
        return null;
    }

    /** The list row whose text view shows the text (after the list has loaded), or null. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView rv, int textId, String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        for (int i = 0; i < 20 || System.currentTimeMillis() < end; i++) {
            MakerScreens.settle(200);
            rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            for (int j = 0; j < rv.getChildCount(); j++) {
                android.widget.TextView t = rv.getChildAt(j).findViewById(textId);
                if (t != null && text.contentEquals(t.getText())) return rv.getChildAt(j);
            }
        }
        return null;
    }
}
