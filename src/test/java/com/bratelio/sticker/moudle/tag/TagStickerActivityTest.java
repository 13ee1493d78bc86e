package com.bratelio.sticker.moudle.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A tag chip opens the tag's sticker list, filled from the server. */
@RunWith(StartApp.Runner.class)
public class TagStickerActivityTest {

    @Test
    public void tagOpensItsStickers() {
        TagStickerActivity.openTag(RuntimeEnvironment.getApplication(), "cat", "cat", "Test");
        Intent intent = PackScreens.nextStarted(5000);
        assertNotNull("openTag started nothing", intent);
        assertEquals(TagStickerActivity.class.getName(), intent.getComponent().getClassName());
        com.bratelio.sticker.utils.ImageLoader.initFresco(RuntimeEnvironment.getApplication());
        TagStickerActivity activity = PackScreens.start(TagStickerActivity.class, intent);
        assertTrue(PackScreens.idleUntil(() -> {
            PackScreens.layout(activity);
            return PackScreens.countItems(activity.getWindow().getDecorView()) >= 2;
        }, 20000));
        // The list lies below the title bar, not under it.
        int[] bar = new int[2];
        int[] list = new int[2];
        android.view.View titleBar = activity.findViewById(R.id.title_bar);
        titleBar.getLocationInWindow(bar);
        activity.findViewById(R.id.fragment_content).getLocationInWindow(list);
        assertTrue(list[1] >= bar[1] + titleBar.getHeight());
        Finger.back(activity);
        assertTrue(activity.isFinishing());
    }
}
