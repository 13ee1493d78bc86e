package com.bratelio.sticker.moudle.maker.anim;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.result.EditorSaveActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.widgets.photoeditor.DrawView;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** Typed text put on a photo in the DIY editor and saved as a sticker ("Done" used to answer "Save failed"). */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // decodes the photo as a device does (Fresco reuses bitmaps)
public class AnimMakerActivityTest {
    @Test
    public void typedTextOnAPhotoIsSavedAsASticker() throws Exception {
        FragmentActivity host = MakerScreens.host();
        String path = MakerScreens.png("diy.png").getAbsolutePath();
        List<String> before = MakerScreens.made();
        ToolsMakerProcess.Build().openDIY(host, null, path, "diy", "test", null);
        Activity maker = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        assertTrue(maker instanceof AnimMakerActivity);
        MakerScreens.windowShown(maker);
        View done = maker.findViewById(R.id.btn_done);
        assertTrue("the photo never showed", PackScreens.idleUntil(done::isEnabled, 10000));

        Finger.tap(maker, R.id.style_btn);
        RecyclerView styles = maker.findViewById(R.id.rv);
        assertTrue("no styles", PackScreens.idleUntil(() -> styles.getChildCount() > 0, 5000));
        Finger.tap(styles.getChildAt(0).findViewById(R.id.img_bg));   // "No style"
        View textEditor = maker.findViewById(R.id.fragment_color_font_text);
        Finger.type(textEditor.findViewById(R.id.sticker_text_edit_input), "Hi DIY");
        Finger.tap(textEditor.findViewById(R.id.edit_done));
        MakerScreens.settle(500);
        assertTrue(((DrawView) maker.findViewById(R.id.draw_view)).getTextMarks().contains("Hi DIY"));
        Finger.tap(maker.findViewById(R.id.bottom_sheet).findViewById(R.id.edit_done));   // closes the styles
        MakerScreens.settle(500);

        Finger.tap(done);
        Intent result = MakerScreens.awaitStarted(maker, 10000);
        assertNotNull("nothing saved", result);
        assertEquals(EditorSaveActivity.class.getName(), result.getComponent().getClassName());
        List<String> made = MakerScreens.madeSince(before);
        assertEquals(1, made.size());
        assertTrue("not among my created stickers", MakerScreens.created(made.get(0)));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), made.get(0)).length() > 0);

        Activity save = MakerScreens.launch(result, 1500).get();
        Finger.back(save);
        assertTrue(save.isFinishing());
    }

    /** Leaving the DIY editor: back asks first; Cancel stays, Discard leaves. */
    @Test
    public void backAsksAndDiscardLeaves() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openDIY(host, null, MakerScreens.png("diy.png").getAbsolutePath(), "diy", "test", null);
        Activity maker = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        FragmentActivity editor = (FragmentActivity) maker;

        Finger.back(maker);
        View dialog = MakerScreens.dialog(editor.getSupportFragmentManager(), AnimMakerExitDialogFragment.class, 3000);
        assertNotNull("back left without asking", dialog);
        assertEquals(maker.getString(R.string.maker_quit_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        Finger.tap(dialog.findViewById(R.id.cancel));
        assertNull(MakerScreens.dialog(editor.getSupportFragmentManager(), AnimMakerExitDialogFragment.class, 500));
        assertFalse(maker.isFinishing());

        Finger.back(maker);
        dialog = MakerScreens.dialog(editor.getSupportFragmentManager(), AnimMakerExitDialogFragment.class, 3000);
        assertEquals(maker.getString(R.string.discard), ((TextView) Finger.tap(dialog.findViewById(R.id.discard))).getText().toString());
        assertTrue("discard kept the editor", maker.isFinishing());
    }
}
