package com.bratelio.sticker.moudle.stickers.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.TPScreens;
import com.bratelio.sticker.testing.WSafStorage;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 12: in scoped storage the "sdcard" sticker page asks for WhatsApp's media folder through
 * the system folder picker, then lists the stickers WhatsApp keeps there.
 */
@RunWith(StartApp.Runner.class)
public class WAStickerDocListFragmentTest {

    @Test
    public void grantedWhatsAppFolderStickersAreListed() throws Exception {
        WSafStorage.install();
        byte[] webp = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'E', 'B', 'P'};
        WSafStorage.put(WSafStorage.WA_STICKERS + "/STK-20240101-WA0001.webp", webp);
        WSafStorage.put(WSafStorage.WA_STICKERS + "/STK-20240101-WA0002.webp", webp);
        WSafStorage.put(WSafStorage.WA_STICKERS + "/IMG-20240101-WA0003.jpg", webp);

        WAStickerDocListFragment fragment = new WAStickerDocListFragment();
        AppCompatActivity activity = TPScreens.host(fragment);
        Finger.tap(activity, R.id.scan_btn);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no folder picker", pick);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());

        // The user picks Android/media; MainActivity and StickerListFragment hand the result to the page.
        Intent picked = new Intent().setData(WSafStorage.MEDIA_TREE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        fragment.onActivityResult(pick.requestCode, Activity.RESULT_OK, picked);
        View list = activity.findViewById(R.id.main_list);
        assertTrue(TPScreens.idleUntil(() -> TPScreens.countItems(list) == 2, 10000));
        Finger.reachable(((android.view.ViewGroup) list).getChildAt(0));
        Finger.back(activity);
    }
}
