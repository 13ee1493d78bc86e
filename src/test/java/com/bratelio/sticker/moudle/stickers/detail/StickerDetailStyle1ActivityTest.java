/*
 * Opens one sticker id through ContentOpener.openSticker, captures the intent it starts, and
 * checks that the intent targets StickerDetailStyle1Activity. The test then starts that activity
 * from the same intent and polls until the detail list holds more than one item. Finally it looks
 * for the sticker's text anywhere in the window.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 27: a sticker opened by its id shows its detail with related stickers from the server. */
@RunWith(StartApp.Runner.class)
public class StickerDetailStyle1ActivityTest {

    @Test
    public void openStickerShowsItsDetail() {
        ContentOpener.openSticker(RuntimeEnvironment.getApplication(), "s_01_cat", null, null, true, "Test",
                null, -1, -1, null, null);
        // Waits up to 15 seconds for the next started intent; null here means openSticker launched
        // nothing.
        Intent intent = TPScreens.nextStarted(15000);
        assertNotNull("openSticker started nothing", intent);
        assertEquals(StickerDetailStyle1Activity.class.getName(), intent.getComponent().getClassName());

        StickerDetailStyle1Activity activity = TPScreens.start(StickerDetailStyle1Activity.class, intent);
        // Layout runs on each round so the list creates its item views before they are counted;
        // without it the count could stay at zero.
        assertTrue(TPScreens.idleUntil(() -> {
            TPScreens.layout(activity);
            return TPScreens.countItems(activity.findViewById(R.id.detail_sticker_list)) > 1;
        }, 20000));
        assertTrue(TPScreens.showsText(activity.getWindow().getDecorView(), "cat"));
    }
}
