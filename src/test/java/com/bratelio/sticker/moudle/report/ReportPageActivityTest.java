package com.bratelio.sticker.moudle.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.uc.User;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.RunningStubServer;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reporting a sticker records the report on the backend and closes the page with the
 * "reported" result. Then the page's rules: the reasons offered for each kind of content, and what
 * a submit sends (a copyright report always goes to the backend and to the e-mail app; another
 * reason on valid content only hides it here; no reason, nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPageActivityTest {
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = RunningStubServer.baseUrl();
    }

    private final String[] reportedPacks = LiteCache.getInstance().getArray("report_pack_ids");

    @After
    public void forgetReportedPacks() {
        // Reported packs drop out of every list: later tests of the run see the server's packs again.
        LiteCache.getInstance().setArray("report_pack_ids", reportedPacks);
    }

    private static long reports(String stickerId) throws Exception {
        return reportsAt("/v1/r/s/stickers/" + stickerId);
    }

    private static long reportsAt(String path) throws Exception {
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optLong("rCount");
        }
    }

    @Test
    public void reportedStickerIsRecordedOnBackend() throws Exception {
        FirebaseAuth.getInstance().signInAnonymously();
        UserCenter.getInstance().resetApiAuthorization();   // as the login does
        OnlineSticker sticker = new OnlineSticker();
        sticker.setId("s_01_cat");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Intent intent = ReportPageActivity.Companion.buildIntent(host, sticker);
        ReportPageActivity page = Robolectric.buildActivity(ReportPageActivity.class, intent).setup().get();

        ViewGroup options = page.findViewById(R.id.option_container);
        Finger.tap(options.getChildAt(0));
        Finger.tap(page, R.id.submit_btn);
        Idle.until(() -> reports("s_01_cat") > 0, 20000);
        assertEquals(1, reports("s_01_cat"));
        assertEquals(ReportPageActivity.RESULT_FINISH, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void reasonsOfferedDependOnWhatIsReported() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OnlineSticker sticker = new OnlineSticker();
        sticker.setId("s_02_dog");
        ViewGroup options = open(ReportPageActivity.Companion.buildIntent(host, sticker)).findViewById(R.id.option_container);
        assertEquals(10, options.getChildCount());
        assertEquals(string(R.string.report_section_10), title(options, 9));

        User user = new User();
        user.setId("u_artist_leo");
        options = open(ReportPageActivity.Companion.buildIntent(host, user)).findViewById(R.id.option_container);
        assertEquals(11, options.getChildCount());
        assertEquals(string(R.string.report_user_section_11), title(options, 10));

        options = open(ReportPageActivity.Companion.buildTenorIntent(host, "sticker_tenor_g1")).findViewById(R.id.option_container);
        assertEquals("a GIF has no copyright reason", 9, options.getChildCount());
        assertEquals(string(R.string.report_section_9), title(options, 8));
    }

    @Test
    public void copyrightReportOfValidPackIsSentAndMailed() throws Exception {
        signIn();
        long before = reportsAt("/v1/r/p/packs/p_love");
        ReportPageActivity page = open(ReportPageActivity.Companion.buildIntent(page(), pack("p_love")));
        ViewGroup options = page.findViewById(R.id.option_container);
        View copyright = options.getChildAt(options.getChildCount() - 1);
        ((View) options.getParent()).scrollTo(0, copyright.getTop());   // the user's swipe down to it
        Finger.tap(copyright);
        assertTrue(copyright.findViewById(R.id.desc).isShown());
        Finger.tap(page, R.id.submit_btn);

        Intent[] mail = new Intent[1];
        assertTrue("no e-mail", Idle.until(() -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) mail[0] = next.getParcelableExtra(Intent.EXTRA_INTENT);
            return mail[0] != null;
        }, 20000));
        assertEquals(Intent.ACTION_SEND, mail[0].getAction());
        assertTrue(mail[0].getStringExtra(Intent.EXTRA_TEXT), mail[0].getStringExtra(Intent.EXTRA_TEXT).contains("/l/"));
        assertTrue(Idle.until(() -> reportsAt("/v1/r/p/packs/p_love") == before + 1, 10000));
        assertEquals(ReportPageActivity.RESULT_FINISH, shadowOf(page).getResultCode());
    }

    @Test
    public void otherReasonOnValidPackOnlyHidesItHere() throws Exception {
        signIn();
        long before = reportsAt("/v1/r/p/packs/p_party");
        ReportPageActivity page = open(ReportPageActivity.Companion.buildIntent(page(), pack("p_party")));
        ViewGroup options = page.findViewById(R.id.option_container);
        Finger.tap(options.getChildAt(1));
        Finger.tap(page, R.id.submit_btn);

        assertTrue(Idle.until(page::isFinishing, 10000));
        assertEquals(ReportPageActivity.RESULT_FINISH, shadowOf(page).getResultCode());
        assertEquals(string(R.string.report_submit_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(LiteCache.getInstance().contains("report_pack_ids", "p_party"));
        Idle.until(() -> false, 1500);
        assertEquals("a valid pack's plain report went to the backend", before, reportsAt("/v1/r/p/packs/p_party"));
    }

    @Test
    public void submitWithoutReasonSendsNothing() throws Exception {
        ReportPageActivity page = open(ReportPageActivity.Companion.buildIntent(page(), pack("p_greetings")));
        Finger.tap(page, R.id.submit_btn);
        Idle.until(() -> false, 1000);
        assertFalse(page.isFinishing());
        assertFalse(LiteCache.getInstance().contains("report_pack_ids", "p_greetings"));
        Finger.back(page);
        assertTrue(page.isFinishing());
    }

    private static void signIn() {
        FirebaseAuth.getInstance().signInAnonymously();
        UserCenter.getInstance().resetApiAuthorization();
    }

    private static AppCompatActivity page() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** A pack as the lists and the detail hand it over: valid, as the server marks its packs. */
    private static OnlineStickerPack pack(String id) {
        OnlineStickerPack pack = new OnlineStickerPack();
        pack.setIdentifier(id);
        pack.setValid(true);
        return pack;
    }

    private static ReportPageActivity open(Intent intent) {
        ReportPageActivity page = Robolectric.buildActivity(ReportPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String title(ViewGroup options, int index) {
        return String.valueOf(((TextView) options.getChildAt(index).findViewById(R.id.title)).getText());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper and gives the background threads real time until the condition holds. */
    private static final class Idle {
        interface Cond {
            boolean get() throws Exception;
        }

        static boolean until(Cond cond, long millis) throws Exception {
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (cond.get()) return true;
                Thread.sleep(20);
            }
            return false;
        }
    }
}
