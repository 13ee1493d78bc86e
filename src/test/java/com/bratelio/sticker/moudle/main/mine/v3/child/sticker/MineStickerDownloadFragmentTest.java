package com.bratelio.sticker.moudle.main.mine.v3.child.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Activity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * A sticker downloaded by its detail page's download button is listed
 * under Mine › Stickers › Download, and a tap opens its detail again.
 */
@RunWith(StartApp.Runner.class)
public class MineStickerDownloadFragmentTest {
    @Test
    public void downloadedStickerIsListedAndOpens() throws Exception {
        ContentOpener.openSticker(RuntimeEnvironment.getApplication(), "s_05_meme", null, null, true, "Test",
                null, -1, -1, null, null);
        StickerDetailStyle1Activity detail = PackScreens.start(StickerDetailStyle1Activity.class, PackScreens.nextStarted(15000));
        MakerScreens.settle(2000);
        // The button takes its action once the page has loaded the sticker (on background threads).
        Finger.tap(com.bratelio.sticker.testing.DetailScreens.shown(detail.findViewById(R.id.download_btn)));
        assertTrue("not recorded as downloaded", PackScreens.idleUntil(() -> Arrays.asList(
                LiteCache.getInstance().getArray("OnlineStickersDownloaded")).contains("s_05_meme"), 30000));

        Finger.back(detail);
        // Hosted as the Mine tab hosts it, inside the Stickers page
        MineStickerFragment stickers = new MineStickerFragment();
        AppCompatActivity host = PackScreens.host(stickers);
        // the user opens the Download tab
        Finger.tap(MineScreens.tab(stickers.requireView().findViewById(R.id.tab_layout), 1));
        MineStickerDownloadFragment page = com.bratelio.sticker.testing.MineUsers.page(stickers, MineStickerDownloadFragment.class);
        assertNotNull(page);
        RecyclerView rv = page.requireView().findViewById(R.id.rv);
        View row = MineScreens.rowAt(rv, () -> {
            java.util.List<com.bratelio.sticker.pack.update.model.LocalStickerEntity> list =
                    ((MineDownloadStickerAdapter) rv.getAdapter()).getDataList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals("s_05_meme")) return i;
            }
            return -1;
        }, 15000);
        assertNotNull("not listed", row);
        Finger.tap(row.findViewById(R.id.container));
        Intent open = PackScreens.nextStarted(15000);
        assertNotNull(open);
        assertEquals(StickerDetailStyle1Activity.class.getName(), open.getComponent().getClassName());
        Finger.back(host);
    }
}
