package com.bratelio.sticker.moudle.maker.anitext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.result.EditorSaveActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A style picked from the list, typed text drawn by its template and saved as an animated sticker. */
@RunWith(StartApp.Runner.class)
public class AnitextListActivityTest {
    @Test
    public void typedTextIsMadeIntoAnAnimatedSticker() throws Exception {
        FragmentActivity host = MakerScreens.host();
        List<String> before = MakerScreens.made();
        ToolsMakerProcess.Build().openAnitext(host, "test");
        Activity list = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue("no styles listed", PackScreens.idleUntil(() -> rv.getChildCount() > 0, 5000));
        Finger.tap(rv.getChildAt(0));
        Activity maker = MakerScreens.launch(MakerScreens.started(list), 2000).get();
        assertTrue(maker instanceof AnitextMakerActivity);

        WebView web = maker.findViewById(R.id.anim_webview);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();   // the device's web view draws each page it is given
        Finger.type(maker.findViewById(R.id.text_input), "Hi there");
        assertTrue("the style's template was not filled with the text", PackScreens.idleUntil(() ->
                shadowOf(web).getLastLoadDataWithBaseURL() != null
                        && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<div id=\"t\">Hi there</div>"), 5000));
        MakerScreens.webViewFramed(web);
        Finger.tap(maker, R.id.next_btn);

        Intent result = MakerScreens.awaitStarted(maker, 15000);
        assertNotNull("nothing saved", result);
        assertEquals(EditorSaveActivity.class.getName(), result.getComponent().getClassName());
        List<String> made = MakerScreens.madeSince(before);
        assertEquals(1, made.size());
        assertTrue("not among my created stickers", MakerScreens.created(made.get(0)));
        assertTrue(made.get(0).startsWith("sticker_text_"));
        assertEquals("Hi there", LiteCache.getInstance().get("info_" + made.get(0) + ":input_text"));

        Activity save = MakerScreens.launch(result, 1500).get();
        Finger.back(save);
        assertTrue(save.isFinishing());
    }

    @Test
    public void typedTextStaysWhenTheScreenTurns() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openAnitext(host, "test");
        Activity list = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue("no styles listed", PackScreens.idleUntil(() -> rv.getChildCount() > 0, 5000));
        Finger.tap(rv.getChildAt(0));
        ActivityController<Activity> maker = MakerScreens.launch(MakerScreens.started(list), 2000);
        Finger.type(maker.get().findViewById(R.id.text_input), "Hi there");

        maker.recreate();   // the device turns
        MakerScreens.settle(1000);
        assertEquals("the typed text was lost", "Hi there",
                ((TextView) maker.get().findViewById(R.id.text_input)).getText().toString());
        Finger.back(maker.get());
        assertTrue(maker.get().isFinishing());
    }
}
