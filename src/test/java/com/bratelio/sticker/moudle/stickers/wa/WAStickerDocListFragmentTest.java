package com.bratelio.sticker.moudle.stickers.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.bratelio.sticker.testing.SafStorage;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * With remote config wa_sticker on, the Stickers tab's "From wa" page asks (in scoped storage) for WhatsApp's
 * media folder through the system folder picker, then lists the stickers WhatsApp keeps there; a wrong folder picked
 * brings up a sheet that closes or asks for the folder again.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WAStickerDocListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @After
    public void tearDown() {
        SplashStart.remoteConfig(ConfigHelper.FEATURE_SWITCH, null);
    }

    @Test
    public void grantedWhatsAppFolderStickersAreListed() throws Exception {
        SafStorage.install();
        byte[] webp = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'E', 'B', 'P'};
        SafStorage.put(SafStorage.WA_STICKERS + "/STK-20240101-WA0001.webp", webp);
        SafStorage.put(SafStorage.WA_STICKERS + "/STK-20240101-WA0002.webp", webp);
        SafStorage.put(SafStorage.WA_STICKERS + "/IMG-20240101-WA0003.jpg", webp);
        SplashStart.remoteConfig(ConfigHelper.FEATURE_SWITCH, "{\"wa_sticker\":true}");

        MainActivity main = MainScreens.main(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/m/sticker")));
        View tab = main.findViewById(R.id.personal_content);
        Finger.tap(MainScreens.shownText(tab, main.getString(R.string.from_wa), 10000));
        // The pager slides to the tapped tab's page frame by frame.
        View scan = MainScreens.inWindowAfterFrames(main, tab, R.id.scan_btn, 1000);
        Finger.tap(scan);
        // A wrong folder picked: the sheet says so; Close closes it.
        answer(main, pick(main), WRONG_TREE);
        View sheet = reAuthSheet(main);
        assertEquals(main.getString(R.string.saf_grant_fail_warning), ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        Finger.tap(sheet.findViewById(R.id.close_btn));
        assertNull("Close left the sheet up", MakerScreens.dialog(main.getSupportFragmentManager(), WaStickerDocReAuthBottomSheet.class, 1000));

        // Wrong again; Reauthorize opens the folder picker again, where the user picks Android/media.
        PackScreens.idleUntil(() -> false, 1500);
        Finger.tap(scan);
        answer(main, pick(main), WRONG_TREE);
        sheet = reAuthSheet(main);
        MainScreens.shownText(sheet, main.getString(R.string.reautherize), 1000);
        Finger.tap(sheet.findViewById(R.id.re_auth_btn));
        answer(main, pick(main), SafStorage.MEDIA_TREE);
        View list = MainScreens.shownId(tab, R.id.main_list, 10000);
        assertTrue(PackScreens.idleUntil(() -> PackScreens.countItems(list) == 2, 10000));
        Finger.reachable(((ViewGroup) list).getChildAt(0));
        MainScreens.leaveMain(main);
    }

    private static final Uri WRONG_TREE = DocumentsContract.buildTreeDocumentUri(SafStorage.AUTHORITY, "primary:Download");

    private static ShadowActivity.IntentForResult pick(MainActivity main) {
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no folder picker", pick);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        return pick;
    }

    /** The user picks the tree in the system's folder picker; MainActivity hands the result to its tabs. */
    private static void answer(MainActivity main, ShadowActivity.IntentForResult pick, Uri tree) {
        Intent picked = new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
    }

    private static View reAuthSheet(MainActivity main) {
        View sheet = MakerScreens.dialog(main.getSupportFragmentManager(), WaStickerDocReAuthBottomSheet.class, 15000);
        assertNotNull("no sheet after a wrong folder", sheet);
        return sheet;
    }
}
