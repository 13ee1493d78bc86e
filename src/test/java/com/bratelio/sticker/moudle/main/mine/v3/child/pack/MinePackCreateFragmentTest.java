/*
 * Runs under StartApp.Runner. The test makes an empty pack the way the pack maker does and hosts
 * MinePackFragment. It checks that the Created page lists the pack, that tapping the row starts
 * PackDetail2Activity, and that the more menu's Delete, once confirmed, removes the row and the
 * pack from the device. Each step waits with MakerScreens.settle, because the list, the menu and
 * the confirm dialog appear only after the main looper runs.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuBottomSheetDialog;
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuType;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineUsersM;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 58: a pack made in the app is listed under Mine › Packs › Created; a tap opens its detail,
 * and the more menu's delete (confirmed) removes it from the list and the device.
 */
@RunWith(StartApp.Runner.class)
public class MinePackCreateFragmentTest {
    @Test
    public void createdPackIsListedOpensAndDeletes() throws Exception {
        FragmentActivity host = MakerScreens.host();
        PackHelper.writeDefaultStickers();   // the app's start writes the placeholder stickers new packs hold
        StickerPack made = PackHelper.createEmptyPack("Amy's pack", "amy", false);   // the pack maker's call
        // A null here would mean the pack was not created, and nothing below could be checked.
        assertNotNull(made);

        MinePackFragment packs = new MinePackFragment();
        // commitNow creates the fragment's view at once; the pages inside its pager still need the
        // settle below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, packs).commitNow();
        MakerScreens.settle(1500);
        // The Created page is a child of MinePackFragment's pager, looked up by class; its list
        // has the id rv.
        RecyclerView rv = MineUsersM.page(packs, MinePackCreateFragment.class).requireView().findViewById(R.id.rv);
        // A null row means no row in the list shows that pack name.
        View row = MineUsersM.row(rv, R.id.packname, "Amy's pack");
        assertNotNull("not listed", row);

        // A tap on the card should start the detail screen; nextStarted waits up to 15 s for the
        // next Intent started.
        row.findViewById(R.id.card_view).performClick();
        Intent open = TPScreens.nextStarted(15000);
        assertNotNull(open);
        assertEquals(PackDetail2Activity.class.getName(), open.getComponent().getClassName());

        // The more button opens a bottom sheet added to MinePackFragment's child manager under the
        // tag mine_sticker_menu.
        row.findViewById(R.id.more_btn).performClick();
        MakerScreens.settle(500);
        MoreMenuBottomSheetDialog menu = (MoreMenuBottomSheetDialog) packs.getChildFragmentManager().findFragmentByTag("mine_sticker_menu");
        menu.getConfig().get(MoreMenuType.DELETE).invoke();   // the menu's Delete row
        MakerScreens.settle(500);
        // Delete opens a second dialog tagged MoreMenuDeleteConfirm; its discard button confirms
        // the delete.
        packs.getChildFragmentManager().findFragmentByTag("MoreMenuDeleteConfirm").requireView().findViewById(R.id.discard).performClick();
        MakerScreens.settle(1500);
        assertEquals(null, MineUsersM.row(rv, R.id.packname, "Amy's pack"));
        // loadDownloadPacks(false, false) reads the packs stored on the device; none may keep the
        // made pack's identifier, which shows the delete reached storage and not just the list.
        for (StickerPack p : PackHelper.loadDownloadPacks(false, false)) {
            assertFalse(p.getIdentifier().equals(made.getIdentifier()));
        }
    }
}
