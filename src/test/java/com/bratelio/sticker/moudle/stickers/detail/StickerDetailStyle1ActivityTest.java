package com.bratelio.sticker.moudle.stickers.detail;

import static org.junit.Assert.assertTrue;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.DetailScreensD;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** Job 27: a sticker opened by its id shows its detail with related stickers from the server; back leaves it. */
@RunWith(StartApp.Runner.class)
public class StickerDetailStyle1ActivityTest {

    @Test
    public void openStickerShowsItsDetail() {
        ActivityController<StickerDetailStyle1Activity> screen = DetailScreensD.openSticker(StickerDetailStyle1Activity.class, "s_01_cat");
        StickerDetailStyle1Activity activity = screen.get();
        assertTrue(TPScreens.idleUntil(() -> TPScreens.countItems(activity.findViewById(R.id.detail_sticker_list)) > 1, 20000));
        assertTrue(TPScreens.showsText(activity.getWindow().getDecorView(), "cat"));
        Finger.reachable(DetailScreensD.shown(activity.findViewById(R.id.download_btn)));
        DetailScreensD.leave(screen);
    }
}
