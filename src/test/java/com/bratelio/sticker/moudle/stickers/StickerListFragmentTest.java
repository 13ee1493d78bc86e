/*
 * Hosts StickerListFragment in a TPScreens activity and polls, laying out the window on each pass,
 * until at least three items appear, failing after 20000 ms.
 */
package com.bratelio.sticker.moudle.stickers;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.TPScreens;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 11: the Stickers tab, as MainActivity adds it, lists the server's stickers. */
@RunWith(StartApp.Runner.class)
public class StickerListFragmentTest {

    @Test
    public void stickersTabListsOnlineStickers() {
        AppCompatActivity activity = TPScreens.host(new StickerListFragment());
        assertTrue(TPScreens.idleUntil(() -> {
            TPScreens.layout(activity);
            return TPScreens.countItems(activity.getWindow().getDecorView()) >= 3;
        }, 20000));
    }
}
