package com.bratelio.sticker.moudle.main.mine.v3.child.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.stickers.wa.SAFHintActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.utils.SAFHelper;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/**
 * Mine › Stickers › FromWA's "connect" asks the system's folder picker (SAF) for the
 * WhatsApp media folder, shows the hint page over it, and takes the picked folder's grant, after
 * which the page no longer asks to connect. The picker and the folder's files are the host's part.
 */
@RunWith(StartApp.Runner.class)
public class MineStickerWAFragmentTest {
    @Test
    public void connectAsksForFolderAndKeepsGrant() throws Exception {
        FragmentActivity host = MakerScreens.host();
        MineStickerFragment stickers = new MineStickerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stickers).commitNow();
        ((ViewPager2) stickers.requireView().findViewById(R.id.vp)).setCurrentItem(2, false);
        MineStickerWAFragment wa = MineUsers.page(stickers, MineStickerWAFragment.class);
        assertNotNull(wa);
        MakerScreens.settle(500);
        assertTrue(wa.requireView().findViewById(R.id.connect_wa_container).isShown());

        Finger.tap(wa.requireView().findViewById(R.id.connect_now_btn));
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        assertEquals(SAFHelper.REQUEST_CODE, pick.requestCode);
        MakerScreens.settle(1500);
        assertEquals(SAFHintActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The user picks Android/media/com.whatsapp; MainActivity hands the result to its tabs
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp");
        stickers.onActivityResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        MakerScreens.settle(1000);
        assertTrue(SAFHelper.findWaUri().contains(tree));
        // The page checks the grant again on the IO dispatcher, then hides the container on the main thread.
        PackScreens.idleUntil(() -> !wa.requireView().findViewById(R.id.connect_wa_container).isShown(), 10000);
        assertFalse(wa.requireView().findViewById(R.id.connect_wa_container).isShown());
        Finger.back(host);
    }
}
