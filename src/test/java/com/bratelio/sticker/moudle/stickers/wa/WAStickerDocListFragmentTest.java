package com.bratelio.sticker.moudle.stickers.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreensB;
import com.bratelio.sticker.testing.SplashStartS;
import com.bratelio.sticker.testing.TPScreens;
import com.bratelio.sticker.testing.UStubServer;
import com.bratelio.sticker.testing.WSafStorage;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 12: with remote config wa_sticker on, the Stickers tab's "From wa" page asks (in scoped storage) for WhatsApp's
 * media folder through the system folder picker, then lists the stickers WhatsApp keeps there.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WAStickerDocListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        UStubServer.baseUrl();
    }

    @After
    public void tearDown() {
        SplashStartS.remoteConfig(ConfigHelper.FEATURE_SWITCH, null);
    }

    @Test
    public void grantedWhatsAppFolderStickersAreListed() throws Exception {
        WSafStorage.install();
        byte[] webp = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'E', 'B', 'P'};
        WSafStorage.put(WSafStorage.WA_STICKERS + "/STK-20240101-WA0001.webp", webp);
        WSafStorage.put(WSafStorage.WA_STICKERS + "/STK-20240101-WA0002.webp", webp);
        WSafStorage.put(WSafStorage.WA_STICKERS + "/IMG-20240101-WA0003.jpg", webp);
        SplashStartS.remoteConfig(ConfigHelper.FEATURE_SWITCH, "{\"wa_sticker\":true}");

        MainActivity main = MainScreensB.main(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/m/sticker")));
        View tab = main.findViewById(R.id.personal_content);
        Finger.tap(MainScreensB.shownText(tab, main.getString(R.string.from_wa), 10000));
        // The pager slides to the tapped tab's page frame by frame.
        Finger.tap(MainScreensB.inWindowAfterFrames(main, tab, R.id.scan_btn, 1000));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no folder picker", pick);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());

        // The user picks Android/media; MainActivity hands the result to its tabs.
        Intent picked = new Intent().setData(WSafStorage.MEDIA_TREE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        View list = MainScreensB.shownId(tab, R.id.main_list, 10000);
        assertTrue(TPScreens.idleUntil(() -> TPScreens.countItems(list) == 2, 10000));
        Finger.reachable(((ViewGroup) list).getChildAt(0));
        MainScreensB.leaveMain(main);
    }
}
