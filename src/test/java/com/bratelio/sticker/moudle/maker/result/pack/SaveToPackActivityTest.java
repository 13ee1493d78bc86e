package com.bratelio.sticker.moudle.maker.result.pack;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.result.EditorSaveActivity;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.ComposeScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * After the start (which also makes the box pack), a made sticker's save screen › Save to pack: a new pack
 * made there is listed, and the sticker is saved into it.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the box pack's tray is re-encoded (Bitmap.compress), as on a device
public class SaveToPackActivityTest {
    @Test
    public void aMadeStickerIsSavedToANewPack() throws Exception {
        MainActivity main = MainScreens.main(new Intent());
        assertTrue("the start made no box pack", PackScreens.idleUntil(() -> !PackHelper.loadBoxPacks().isEmpty(), 10000));
        String name = MakerScreens.localSticker();
        ToolsMakerProcess.Build().toResult(main, new ArrayList<>(Arrays.asList(name)),
                new ArrayList<>(), new ArrayList<>(), "diy", "test", null, null, null);
        Activity save = MakerScreens.launch(MakerScreens.started(main, EditorSaveActivity.class, 5000), 3000).get();
        Finger.tap(save, R.id.save_to_pack);
        SaveToPackActivity packs = (SaveToPackActivity) MakerScreens.launch(MakerScreens.awaitStarted(save, 3000), 2000).get();

        View list = MakerScreens.dialog(packs.getSupportFragmentManager(), SaveToPackBottomSheetDialogFragment.class, 5000);
        Finger.tap(list.findViewById(R.id.new_pack));
        View sheet = MakerScreens.dialog(packs.getSupportFragmentManager(), CreatePackSheetDialogFragment.class, 3000);
        MakerScreens.typeCompose(sheet, "Beach Days");
        assertTrue(ComposeScreens.click(sheet, "Create"));
        MakerScreens.signInWithGoogle(packs);

        RecyclerView rows = list.findViewById(R.id.pack_list);
        View row = MineScreens.rowWithText(rows, R.id.pack_name, "Beach Days", 10000);
        assertNotNull("my new pack is not offered", row);
        Finger.tap(row);
        MakerScreens.settle(500);
        Finger.tap(list.findViewById(R.id.done));
        assertTrue("the sheet did not close", PackScreens.idleUntil(packs::isFinishing, 5000));

        boolean saved = false;
        for (StickerPack p : PackHelper.loadPacks(false, false)) {
            if (p.getName().equals("Beach Days")) {
                for (Sticker s : p.getStickers()) saved |= name.equals(s.getImageFileName());
            }
        }
        assertTrue("not in my pack", saved);
        Finger.back(save);
        assertTrue(save.isFinishing());
        MainScreens.leaveMain(main);
    }
}
