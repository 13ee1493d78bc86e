package com.bratelio.sticker.moudle.main.mine.v3.child.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment;
import com.bratelio.sticker.pack.update.ui.MakePackActivity;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreensC;
import com.bratelio.sticker.testing.MineUsersM;
import com.bratelio.sticker.testing.TPScreens;
import com.bratelio.sticker.testing.WCompose;
import com.dratetia.textsticker.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 58: a pack made in the app is listed under Mine › Packs › Created; a tap opens its detail,
 * and the more menu's delete (confirmed) removes it from the list and the device. The page's
 * "create" header opens the pack maker (job 47).
 */
@RunWith(StartApp.Runner.class)
public class MinePackCreateFragmentTest {
    @Test
    public void createdPackIsListedOpensAndDeletes() throws Exception {
        PackHelper.writeDefaultStickers();   // the app's start writes the placeholder stickers new packs hold
        StickerPack made = PackHelper.createEmptyPack("Amy's pack", "amy", false);   // the pack maker's call
        assertNotNull(made);

        MineV3Fragment mine = new MineV3Fragment();
        AppCompatActivity host = TPScreens.host(mine);
        Finger.tap(MineScreensC.tab(host.findViewById(R.id.tab_layout), 1));   // Mine › Packs
        MinePackFragment packs = MineUsersM.page(mine, MinePackFragment.class);
        View created = MineUsersM.page(packs, MinePackCreateFragment.class).requireView();
        RecyclerView rv = created.findViewById(R.id.rv);
        View row = MineScreensC.rowWithText(rv, R.id.packname, "Amy's pack", 15000);
        assertNotNull("not listed", row);

        Finger.tap(row.findViewById(R.id.card_view));
        Intent open = TPScreens.nextStarted(15000);
        assertNotNull(open);
        assertEquals(PackDetail2Activity.class.getName(), open.getComponent().getClassName());

        Finger.tap(created.findViewById(R.id.create_header));
        Intent maker = TPScreens.nextStarted(5000);
        assertNotNull("the create header opened nothing", maker);
        assertEquals(MakePackActivity.class.getName(), maker.getComponent().getClassName());

        Finger.tap(row.findViewById(R.id.more_btn));
        View menu = MineScreensC.fragment(packs.getChildFragmentManager(), "mine_sticker_menu", 5000).requireView();
        assertTrue(WCompose.click(menu, host.getString(R.string.menu_delete)));
        View confirm = MineScreensC.fragment(packs.getChildFragmentManager(), "MoreMenuDeleteConfirm", 5000).requireView();
        Finger.tap(confirm.findViewById(R.id.discard));
        assertTrue("still listed", TPScreens.idleUntil(() -> MineScreensC.rowWithText(rv, R.id.packname, "Amy's pack", 200) == null, 10000));
        for (StickerPack p : PackHelper.loadDownloadPacks(false, false)) {
            assertFalse(p.getIdentifier().equals(made.getIdentifier()));
        }
        Finger.back(host);
    }
}
