package com.bratelio.sticker.moudle.maker.emotion;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.result.EditorSaveActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** On a chosen template, a slot's text is typed over and the slot is saved as a sticker that goes on to the result. */
@RunWith(StartApp.Runner.class)
public class EmotionEditorActivityTest {
    @Test
    public void typedTextOnATemplateIsSavedAndChosenForTheResult() throws Exception {
        MakerScreens.imagesDecoded();
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openEmotion(host, "test");
        FragmentActivity editor = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 2000).get();
        assertTrue(editor instanceof EmotionEditorActivity);
        MakerScreens.windowShown(editor);
        List<String> before = MakerScreens.localStickersNow();

        // the template sheet opens first: pick a template
        View templates = MakerScreens.dialog(editor.getSupportFragmentManager(), EmotionTemplateDialogFragment.class, 3000);
        assertNotNull("no template sheet", templates);
        RecyclerView list = templates.findViewById(R.id.sticker_rv);
        assertTrue("no templates listed", PackScreens.idleUntil(() -> list.getAdapter().getItemCount() > 1 && Boolean.TRUE.equals(list.getTag()), 8000));
        Finger.tap(MakerScreens.row(list, 1).findViewById(R.id.preview));
        assertTrue("the template did not load", PackScreens.idleUntil(() -> editor.findViewById(R.id.text1).isShown(), 8000));

        // the first slot's text is typed in the text editor
        Finger.tap(editor, R.id.edit1);
        EditText input = editor.findViewById(R.id.sticker_text_edit_input);
        Finger.type(input, "So happy");
        View done = MakerScreens.shownText(editor.findViewById(R.id.title_bar), "Done");
        Finger.tap(done);
        MakerScreens.settle(500);
        assertTrue("the slot does not show the typed text", PackScreens.showsText(editor.findViewById(R.id.text1), "So happy"));

        Finger.tap(editor, R.id.preview1);
        String saved = MakerScreens.newSticker(before, "sticker_emotion_", 5000);
        assertNotNull("no emotion sticker saved", saved);
        assertNotNull("not in Mine's created stickers", MineLocalDataSource.getMineLocalSticker(saved.replace(".webp", "")));

        Finger.tap(editor, R.id.next_btn);
        View sheet = MakerScreens.dialog(editor.getSupportFragmentManager(), EmotionStickerChooseDialogFragment.class, 2000);
        assertNotNull("no choose sheet", sheet);
        // the saved stickers come chosen
        assertTrue("the saved sticker is not chosen", MakerScreens.row(sheet.findViewById(R.id.sticker_rv), 0).findViewById(R.id.check_btn).isShown());
        Finger.tap(sheet.findViewById(R.id.complete_btn));
        Intent result = MakerScreens.started(editor, EditorSaveActivity.class, 3000);
        assertNotNull("the chosen sticker went to no result screen", result);
        assertEquals(java.util.Collections.singletonList(saved), result.getStringArrayListExtra("data"));
        assertTrue("the editor stays open", editor.isFinishing());

        Activity save = MakerScreens.launch(result, 1500).get();
        Finger.back(save);
        assertTrue(save.isFinishing());
    }
}
