package com.bratelio.sticker.moudle.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.ShareApps;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The share layer as the maker's result screen offers it (maker_result_send_queue): tapping an
 * installed app's icon hands the made sticker to that app. Then the rules of which targets the row offers:
 * an app's icon needs the app, a function item (save to pack) needs none; with nothing
 * configured there is no row, only the save-to-pack button.
 */
@RunWith(StartApp.Runner.class)
public class ShareLayerTest {
    private static final String FACEBOOK = "com.facebook.katana";

    @After
    public void tearDown() {
        SplashStart.remoteConfig(ConfigHelper.MAKER_RESULT_SEND_QUEUE, null);
    }

    /** The save screen for one made sticker, as a maker hands it over (ToolsMakerProcess.toResult). */
    private static Activity saveScreen() throws Exception {
        androidx.fragment.app.FragmentActivity host = MakerScreens.host();
        String made = MakerScreens.png("made.png").getName();
        ToolsMakerProcess.Build().toResult(host, new ArrayList<>(Arrays.asList(made)),
                new ArrayList<>(), new ArrayList<>(), "diy", "test", null, null, null);
        return MakerScreens.launch(MakerScreens.started(host), 3000).get();
    }

    private static RecyclerView shareRow(Activity shown) {
        RecyclerView[] row = new RecyclerView[1];
        assertTrue("no share row", PackScreens.idleUntil(() -> {
            PackScreens.layout(shown);
            row[0] = shown.findViewById(R.id.function_rv);
            return row[0] != null && row[0].isShown() && row[0].getChildCount() == row[0].getAdapter().getItemCount();
        }, 10000));
        return row[0];
    }

    @Test
    public void facebookGetsTheMadeSticker() throws Exception {
        ShareApps.install(FACEBOOK);
        ConfigLoader.getInstance();
        SplashStart.remoteConfig(ConfigHelper.MAKER_RESULT_SEND_QUEUE, "FB");
        Activity shown = saveScreen();
        RecyclerView row = shareRow(shown);
        assertEquals(1, row.getAdapter().getItemCount());

        Finger.tap(row.getChildAt(0));
        Intent sent = ShareApps.nextSend("Facebook");
        assertEquals(FACEBOOK, sent.getPackage());
        assertEquals("image/*", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dratetia.textsticker.fileProvider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().startsWith("/files/shareOrSendImg/"));
        Finger.back(shown);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void appTargetsNeedTheAppFunctionItemsDoNot() throws Exception {
        ConfigLoader.getInstance();
        SplashStart.remoteConfig(ConfigHelper.MAKER_RESULT_SEND_QUEUE, "FB,STP"); // Facebook is not installed
        RecyclerView row = shareRow(saveScreen());
        assertEquals(1, row.getAdapter().getItemCount());
        ImageView icon = row.getChildAt(0).findViewById(R.id.icon);
        assertEquals(R.drawable.ic_func_save_pack, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nothingConfiguredShowsSaveToPackInstead() throws Exception {
        Activity shown = saveScreen();
        PackScreens.layout(shown);
        assertEquals(View.GONE, shown.findViewById(R.id.send_parent).getVisibility());
        assertTrue(shown.findViewById(R.id.save_to_pack).isShown());
        assertEquals(null, shown.findViewById(R.id.function_rv));
    }
}
