package com.bratelio.sticker.moudle.maker.sticker;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.result.EditorSaveActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** One of my stickers picked in the chooser, cut out by a mask in the editor and saved. */
@RunWith(StartApp.Runner.class)
public class StickerEditorChooserActivityTest {
    @Test
    public void aPickedStickerIsCutOutAndSaved() throws Exception {
        FragmentActivity host = MakerScreens.host();
        MakerScreens.localSticker();
        List<String> before = MakerScreens.made();
        ToolsMakerProcess.Build().openMask(host, "test");
        Activity chooser = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        assertTrue(chooser instanceof StickerEditorChooserActivity);

        ViewGroup tabs = chooser.findViewById(R.id.sticker_indicator);
        Finger.tap(tabs.getChildAt(0));   // my stickers
        RecyclerView stickers = chooser.findViewById(R.id.sticker_recycler_view);
        assertTrue("my stickers are not listed", PackScreens.idleUntil(() -> stickers.getChildCount() > 0, 5000));
        Finger.tap(stickers.getChildAt(0).findViewById(R.id.sticker_preview));
        MakerScreens.settle(1000);
        Finger.tap(chooser, R.id.next_btn);
        Intent editing = MakerScreens.awaitStarted(chooser, 5000);
        assertNotNull("the editor did not open", editing);
        Activity editor = MakerScreens.launch(editing, 2000).get();
        assertTrue(editor instanceof StickerEditorActivity);

        RecyclerView masks = editor.findViewById(R.id.mask_template_list);
        Finger.tap(masks.getChildAt(1).findViewById(R.id.preview));
        Finger.tap(editor, R.id.next_btn);
        Intent result = MakerScreens.awaitStarted(editor, 10000);
        assertNotNull("nothing saved", result);
        assertEquals(EditorSaveActivity.class.getName(), result.getComponent().getClassName());
        List<String> made = MakerScreens.madeSince(before);
        assertEquals(1, made.size());
        assertTrue("not among my created stickers", MakerScreens.created(made.get(0)));
        assertTrue(made.get(0).startsWith("sticker_mask_"));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), made.get(0)).length() > 0);

        Activity save = MakerScreens.launch(result, 1500).get();
        Finger.back(save);
        assertTrue(save.isFinishing());
    }
}
