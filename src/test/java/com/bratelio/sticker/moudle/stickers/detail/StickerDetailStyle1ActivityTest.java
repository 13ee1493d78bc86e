package com.bratelio.sticker.moudle.stickers.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.vip.RewardTipDialog;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A sticker opened by its id shows its detail with related stickers from the server; back leaves it.
 * Its "Add to download hd" (an HD sticker, no WhatsApp) shows the download limit tip, whose tip button
 * shows the tip's words and whose close button closes it.
 */
@RunWith(StartApp.Runner.class)
public class StickerDetailStyle1ActivityTest {

    @Test
    public void hdStickerShowsDetailAndDownloadLimitTip() {
        ActivityController<StickerDetailStyle1Activity> screen = DetailScreens.openSticker(StickerDetailStyle1Activity.class, "s_01_cat");
        StickerDetailStyle1Activity activity = screen.get();
        assertTrue(PackScreens.idleUntil(() -> PackScreens.countItems(activity.findViewById(R.id.detail_sticker_list)) > 1, 20000));
        assertTrue(PackScreens.showsText(activity.getWindow().getDecorView(), "cat"));
        View download = DetailScreens.shown(activity.findViewById(R.id.download_btn));
        assertTrue(PackScreens.showsText(download, activity.getString(R.string.add_to_download_hd)));

        Finger.tap(download);
        assertTrue("no download limit tip", PackScreens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardTipDialog, 10000));
        Dialog tip = ShadowDialog.getLatestDialog();
        View words = tip.findViewById(R.id.reward_tip);
        assertFalse(words.isShown());
        Finger.tap(tip.findViewById(R.id.tip_btn));
        assertTrue("the tip button showed no tip", PackScreens.idleUntil(words::isShown, 3000));
        Finger.tap(tip.findViewById(R.id.close_btn));
        assertFalse("close left the tip up", tip.isShowing());
        DetailScreens.leave(screen);
    }
}
