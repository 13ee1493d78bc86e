package com.bratelio.sticker.moudle.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.testing.UStubServer;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Job 70: reporting a sticker records the report on the backend and closes the page with the
 * "reported" result.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPageActivityTest {
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = UStubServer.baseUrl();
    }

    private static long reports(String stickerId) throws Exception {
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/v1/r/s/stickers/" + stickerId).openConnection();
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
        options.getChildAt(0).performClick();
        page.findViewById(R.id.submit_btn).performClick();
        for (int i = 0; i < 500 && reports("s_01_cat") == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports("s_01_cat"));
        assertEquals(ReportPageActivity.RESULT_FINISH, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
