package com.bratelio.sticker.moudle.maker.result.pack;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 46: from the save screen, a made sticker is saved into one of my packs. */
@RunWith(StartApp.Runner.class)
public class SaveToPackActivityTest {
    @Test
    public void aMadeStickerIsSavedToMyPack() throws Exception {
        FragmentActivity host = MakerScreens.host();
        PackHelper.writeDefaultStickers();   // the app's start writes the placeholder stickers new packs hold
        StickerPack mine = PackHelper.createEmptyPack("Amy's pack", "amy", false);
        String name = MakerScreens.localSticker();
        ToolsMakerProcess.Build().toResult(host, new ArrayList<>(Arrays.asList(name)),
                new ArrayList<>(), new ArrayList<>(), "diy", "test", null, null, null);
        Activity save = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        Finger.tap(save, R.id.save_to_pack);
        Intent toPack = MakerScreens.awaitStarted(save, 3000);
        assertNotNull(toPack);
        SaveToPackActivity packs = (SaveToPackActivity) MakerScreens.launch(toPack, 2000).get();

        SaveToPackBottomSheetDialogFragment sheet = (SaveToPackBottomSheetDialogFragment) packs.getSupportFragmentManager()
                .findFragmentByTag("SaveToPackBottomSheetDialogFragment");
        View list = sheet.requireView();
        RecyclerView rows = list.findViewById(R.id.pack_list);
        assertTrue("my pack is not offered", TPScreens.idleUntil(() -> rows.getChildCount() == 1, 5000));
        Finger.tap(rows.getChildAt(0).findViewById(R.id.pack_name));
        MakerScreens.settle(500);
        Finger.tap(list.findViewById(R.id.done));
        assertTrue("the sheet did not close", TPScreens.idleUntil(packs::isFinishing, 5000));

        boolean saved = false;
        for (StickerPack p : PackHelper.loadPacks(false, false)) {
            if (p.getIdentifier().equals(mine.getIdentifier())) {
                for (Sticker s : p.getStickers()) saved |= name.equals(s.getImageFileName());
            }
        }
        assertTrue("not in my pack", saved);
        Finger.back(save);
        assertTrue(save.isFinishing());
    }
}
