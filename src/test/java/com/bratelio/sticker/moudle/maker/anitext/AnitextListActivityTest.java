package com.bratelio.sticker.moudle.maker.anitext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.TPScreens;
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/**
 * Job 43: a style picked from the list, typed text drawn by its template; Next saves, which fails
 * here as the app reports it (no native webp encoder): the saving ends and the maker stays open.
 */
@RunWith(StartApp.Runner.class)
public class AnitextListActivityTest {
    @Test
    public void typedTextIsDrawnByTheStyleAndItsSaveFailsCleanly() throws Exception {
        FragmentActivity host = MakerScreens.host();
        List<String> before = MakerScreens.made();
        ToolsMakerProcess.Build().openAnitext(host, "test");
        Activity list = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue("no styles listed", TPScreens.idleUntil(() -> rv.getChildCount() > 0, 5000));
        Finger.tap(rv.getChildAt(0));
        Activity maker = MakerScreens.launch(MakerScreens.started(list), 2000).get();
        assertTrue(maker instanceof AnitextMakerActivity);

        WebView web = maker.findViewById(R.id.anim_webview);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();   // the device's web view draws each page it is given
        Finger.type(maker.findViewById(R.id.text_input), "Hi there");
        assertTrue("the style's template was not filled with the text", TPScreens.idleUntil(() ->
                shadowOf(web).getLastLoadDataWithBaseURL() != null
                        && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<div id=\"t\">Hi there</div>"), 5000));
        MakerScreens.webViewFramed(web);
        Finger.tap(maker, R.id.next_btn);

        // Saving records the page and encodes it by the native libwebp, which is not here: the
        // encoder's failure ends the saving (its loading closes), no sticker is made, the maker stays.
        FragmentManager screen = ((FragmentActivity) maker).getSupportFragmentManager()
                .findFragmentById(R.id.maker_layout).getChildFragmentManager();
        assertTrue("no saving shown", TPScreens.idleUntil(() -> saving(screen), 3000));
        assertTrue("the saving never ended", TPScreens.idleUntil(() -> !saving(screen), 15000));
        assertTrue("a sticker was made without an encoder", MakerScreens.madeSince(before).isEmpty());
        assertNull(MakerScreens.started(maker));
        assertFalse(maker.isFinishing());
        Finger.back(maker);
        assertTrue(maker.isFinishing());
    }

    private static boolean saving(FragmentManager fm) {
        return fm.getFragments().stream().anyMatch(f -> f instanceof LoadingWithTitleFragment);
    }
}
