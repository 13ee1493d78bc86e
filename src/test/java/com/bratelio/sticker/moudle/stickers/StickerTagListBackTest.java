package com.bratelio.sticker.moudle.stickers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.LinkTask;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Stickers tab's more-tags button opens the tag list, which lists the server's tags; back leaves it. */
@RunWith(StartApp.Runner.class)
public class StickerTagListBackTest {

    @Test
    public void moreTagsOpensTagListAndBackLeavesIt() throws Exception {
        AppCompatActivity stickersTab = PackScreens.host(new StickerListFragment());
        Finger.tap(stickersTab, R.id.tab_more_btn);
        Intent intent = SplashStart.started(RuntimeEnvironment.getApplication(), StickerTagListActivity.class);
        assertNotNull("more-tags opened no tag list", intent);

        ActivityController<StickerTagListActivity> tags = Robolectric.buildActivity(StickerTagListActivity.class, intent).setup();
        assertTrue("the tag list shows no tags", PackScreens.idleUntil(() -> {
            PackScreens.layout(tags.get());
            return PackScreens.countItems(tags.get().findViewById(R.id.fragment_content)) > 1;
        }, 20000));
        LinkTask.back(tags, null);
    }
}
