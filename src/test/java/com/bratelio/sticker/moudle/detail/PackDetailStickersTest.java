/*
 * Opens the same pack's detail through a shared helper and taps its sticker grid. The first child
 * must open StickerPreviewActivity, and the last child must launch a Telegram addstickers link for
 * the pack's set.
 */
package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Jobs 22 and 23: the sticker grid of a pack detail: a sticker opens the preview, the Telegram item opens Telegram. */
@RunWith(StartApp.Runner.class)
public class PackDetailStickersTest {

    /**
     * Returns the activity and hands the grid back through the one-element array, which the
     * polling lambda fills in. It waits until the adapter holds at least four items and at least
     * four child views exist, so callers can click real children.
     */
    private PackDetail2Activity openGreetings(RecyclerView[] grid) {
        ContentOpener.openPack(RuntimeEnvironment.getApplication(), "p_greetings", "Test");
        Intent intent = TPScreens.nextStarted(15000);
        assertNotNull("openPack started nothing", intent);
        PackDetail2Activity activity = TPScreens.start(PackDetail2Activity.class, intent);
        assertTrue(TPScreens.idleUntil(() -> {
            // Lays the activity out on each poll so the grid creates its child views; an adapter
            // count alone would give nothing to click.
            TPScreens.layout(activity);
            grid[0] = activity.findViewById(R.id.stickers_rv);
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() >= 4
                    && grid[0].getChildCount() >= 4;
        }, 20000));
        return activity;
    }

    @Test
    public void stickerTapOpensPreview() {
        RecyclerView[] grid = new RecyclerView[1];
        PackDetail2Activity activity = openGreetings(grid);
        grid[0].getChildAt(0).performClick();
        Intent preview = TPScreens.nextStarted(5000);
        assertNotNull("no preview started", preview);
        assertEquals(StickerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        StickerPreviewActivity shown = TPScreens.start(StickerPreviewActivity.class, preview);
        assertTrue(TPScreens.idleUntil(() -> !shown.isFinishing(), 2000));
    }

    @Test
    public void telegramItemOpensTelegram() {
        RecyclerView[] grid = new RecyclerView[1];
        PackDetail2Activity activity = openGreetings(grid);
        // The Telegram entry is taken to be the grid's last child, so this test depends on that
        // item being ordered after the stickers.
        grid[0].getChildAt(grid[0].getChildCount() - 1).performClick();
        // Read straight from the activity's shadow without waiting, so the test expects the click
        // to start the Telegram intent at once.
        Intent tg = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started for the Telegram item", tg);
        assertEquals("tg://addstickers?set=greetings_pack", String.valueOf(tg.getData()));
    }
}
