package com.bratelio.sticker.moudle.stickers.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratelio.sticker.testing.LinkTask;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A sticker link (/s/<id>) opens the sticker's detail; the user leaves it by back, or a second
 * sticker link opens the other sticker over it. Neither crashes (the detail removes its fragment as it finishes).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerLinkBackTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    private static void showsDetail(ActivityController<StickerDetailStyle1Activity> detail, String id) {
        StickerDetailStyle1Activity activity = detail.get();
        assertEquals(id, activity.getIntent().getStringExtra("sticker"));
        assertTrue("the detail shows no related stickers", PackScreens.idleUntil(() -> {
            PackScreens.layout(activity);
            return PackScreens.countItems(activity.findViewById(R.id.detail_sticker_list)) > 1;
        }, 20000));
    }

    @Test
    public void stickerLinkThenBack() throws Exception {
        LinkTask task = new LinkTask();
        showsDetail(task.open("https://share-links.example/s/s_01_cat", StickerDetailStyle1Activity.class), "s_01_cat");
        task.back();
    }

    @Test
    public void stickerLinkThenAnotherStickerLink() throws Exception {
        LinkTask task = new LinkTask();
        showsDetail(task.open("https://share-links.example/s/s_01_cat", StickerDetailStyle1Activity.class), "s_01_cat");
        showsDetail(task.open("https://share-links.example/s/s_02_dog", StickerDetailStyle1Activity.class), "s_02_dog");
        task.back();
    }
}
