package com.bratelio.sticker.moudle.main.mine.v3.child.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment;
import com.bratelio.sticker.pack.update.ui.MakePackActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * From Mine › Stickers › Created with nothing made yet: the empty page's create
 * button opens the photo picker (the maker's first step), and the page's header opens the pack maker.
 */
@RunWith(StartApp.Runner.class)
public class MineStickerCreateFragmentTest {
    @Test
    public void createButtonsOpenThePhotoPickerAndThePackMaker() throws Exception {
        MineV3Fragment mine = new MineV3Fragment();
        AppCompatActivity host = PackScreens.host(mine);
        MineStickerFragment stickers = MineUsers.page(mine, MineStickerFragment.class);
        View created = MineUsers.page(stickers, MineStickerCreateFragment.class).requireView();

        Finger.tap(created.findViewById(R.id.create_header));
        Intent maker = PackScreens.nextStarted(5000);
        assertNotNull("the create header opened nothing", maker);
        assertEquals(MakePackActivity.class.getName(), maker.getComponent().getClassName());

        Finger.tap(MineScreens.shown(created.findViewById(R.id.empty_create_button), 10000));
        MineScreens.fragment(host.getSupportFragmentManager(), "gallery_editor", 5000);
        Finger.back(host);
    }
}
