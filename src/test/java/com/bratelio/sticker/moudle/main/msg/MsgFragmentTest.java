package com.bratelio.sticker.moudle.main.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.moudle.msgs.MsgDetailActivity;
import com.bratelio.sticker.moudle.user.UserDetailActivity;
import com.bratelio.sticker.pojo.Message;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.RunningStubServer;
import com.bratelio.sticker.utils.ImageLoader;
import com.calrolin.common.data.BaseModel;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The messages tab (MsgFragment) lists what others did to the signed-in user's content,
 * from the backend's /r/u/users/messages, and a tap opens MsgDetailActivity, which lists the users
 * who liked the message's sticker or pack; a tap on one opens their profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = RunningStubServer.baseUrl();
    }

    /** Another device's user acts on the backend with its own id token. */
    private static void send(String method, String path, String json) throws Exception {
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/v1" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** The detail's row that shows this user name, once the list has it. */
    private static View userRow(Activity detail, String name) throws Exception {
        RecyclerView users = detail.findViewById(R.id.content_list);
        long end = System.currentTimeMillis() + 20000;
        for (int i = 0; i < 500 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < users.getChildCount(); c++) {
                TextView nameView = users.getChildAt(c).findViewById(R.id.user_name);
                if (nameView != null && name.contentEquals(nameView.getText())) {
                    return users.getChildAt(c);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void othersLikeAndCommentAreListedAndOpen() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithCredential(GoogleAuthProvider.getCredential("me@example.com", null));
        send("POST", "/r/s/stickers", "{\"id\":\"s-mine\",\"textField\":\"My cat\"}");
        auth.signOut();
        auth.signInAnonymously();
        send("POST", "/r/u/users", "{\"name\":\"Liker\"}");
        String likerId = auth.getCurrentUser().getUid();
        send("POST", "/r/s/stickers/s-mine/operation", "{\"operation\":\"like\"}");
        Thread.sleep(5);
        send("POST", "/r/s/stickers/s-mine/comment", "{\"text\":\"so cute\"}");
        auth.signOut();
        auth.signInWithCredential(GoogleAuthProvider.getCredential("me@example.com", null));
        UserCenter.getInstance().resetApiAuthorization();   // as the login does

        // FlashActivity sets up Fresco at the program's start
        ImageLoader.initFresco(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.msg_list);
        long end = System.currentTimeMillis() + 20000;
        for (int i = 0; (i < 500 || System.currentTimeMillis() < end) && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // newest first: the comment, then the like
        TextView first = list.getChildAt(0).findViewById(R.id.msg_content);
        TextView second = list.getChildAt(1).findViewById(R.id.msg_content);
        assertEquals("so cute", first.getText().toString());
        assertTrue(second.getText().toString().contains("liked"));

        Finger.tap(list.getChildAt(1));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), started.getComponent().getClassName());

        // the detail lists who liked the sticker; the next page, after that user, is empty and ends the list
        Activity detail = Robolectric.buildActivity(MsgDetailActivity.class, started).setup().get();
        View row = userRow(detail, "Liker");
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.content_list)).getAdapter().getItemCount()); // header, user, footer

        Finger.tap(row);
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("info").contains(likerId));
    }

    @Test
    public void packMessageListsThePacksLikers() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithCredential(GoogleAuthProvider.getCredential("me@example.com", null));
        send("POST", "/r/p/packs", "{\"identifier\":\"p-mine\",\"name\":\"My pack\"}");
        auth.signOut();
        auth.signInAnonymously();
        send("POST", "/r/u/users", "{\"name\":\"Pack fan\"}");
        send("POST", "/r/p/packs/p-mine/operation", "{\"operation\":\"like\"}");

        Message message = BaseModel.<Message>createModels("[{\"type\":201,\"targetId\":\"p-mine\"}]", Message.class).get(0);
        MsgDetailActivity.open(RuntimeEnvironment.getApplication(), message);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        userRow(Robolectric.buildActivity(MsgDetailActivity.class, started).setup().get(), "Pack fan");
    }
}
