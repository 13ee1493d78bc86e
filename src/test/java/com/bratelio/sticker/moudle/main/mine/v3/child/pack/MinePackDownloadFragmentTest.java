package com.bratelio.sticker.moudle.main.mine.v3.child.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

/**
 * After the start (which also makes the box pack), a pack downloaded from the backend (as the pack
 * detail's download does) is listed under Mine › Packs › Download, and a tap opens its detail.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the download re-encodes the stickers as WebP (Bitmap.compress)
public class MinePackDownloadFragmentTest {
    @Test
    public void downloadedPackIsListedAndOpens() throws Exception {
        MainActivity main = MainScreens.main(new Intent());
        assertTrue("the start made no box pack", PackScreens.idleUntil(() -> !PackHelper.loadBoxPacks().isEmpty(), 10000));
        // The pack detail loads the pack off the main thread, then downloads it
        java.util.concurrent.FutureTask<OnlineStickerPack> load =
                new java.util.concurrent.FutureTask<>(() -> PackApiHelper.loadOnlinePackInfo("p_greetings", 10000L));
        new Thread(load).start();
        assertTrue(PackScreens.idleUntil(load::isDone, 15000));
        OnlineStickerPack online = load.get();
        assertNotNull(online);
        AtomicReference<StickerPack> done = new AtomicReference<>();
        UGCPackHelper.downloadPack(online, new UGCPackHelper.DownloadCallback() {
            @Override
            public void onSuccess(StickerPack p) {
                done.set(p);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
            }
        });
        assertTrue("not downloaded", PackScreens.idleUntil(() -> done.get() != null, 30000));

        Finger.tap(MainScreens.shownText(main.findViewById(R.id.main_pager_indicator), main.getString(R.string.main_mine), 5000));
        MineV3Fragment mine = (MineV3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.mine_content);
        Finger.tap(MineScreens.tab(mine.requireView().findViewById(R.id.tab_layout), 1));   // Packs
        MinePackFragment packs = MineUsers.page(mine, MinePackFragment.class);
        Finger.tap(MineScreens.tab(packs.requireView().findViewById(R.id.tab_layout), 1));   // Download
        RecyclerView rv = MineUsers.page(packs, MinePackDownloadFragment.class).requireView().findViewById(R.id.rv);
        View row = MineScreens.rowWithText(rv, R.id.packname, online.getName(), 15000);
        assertNotNull("not listed", row);
        Finger.tap(row.findViewById(R.id.card_view));
        Intent open = PackScreens.nextStarted(15000);
        assertNotNull(open);
        assertEquals(PackDetail2Activity.class.getName(), open.getComponent().getClassName());
        MainScreens.leaveMain(main);
    }
}
