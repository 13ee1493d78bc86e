package com.bratelio.sticker.moudle.maker.text;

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
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** Text typed in the text maker becomes a sticker (it shows in Mine's created stickers) that goes on to the result. */
@RunWith(StartApp.Runner.class)
public class TextMakerActivityTest {
    @Test
    public void typedTextIsSavedAndChosenForTheResult() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openText(host, null, "test");
        Activity maker = MakerScreens.launch(MakerScreens.started(host), 2000).get();
        assertTrue(maker instanceof TextMakerActivity);
        List<String> before = MakerScreens.localStickersNow();

        Finger.type((EditText) maker.findViewById(R.id.text_input), "Hi there");
        MakerScreens.settle(300);
        Finger.tap(maker, R.id.text_sticker_btn_0);
        String saved = MakerScreens.newSticker(before, "sticker_text_", 5000);
        assertNotNull("no text sticker saved", saved);
        assertNotNull("not in Mine's created stickers", MineLocalDataSource.getMineLocalSticker(saved.replace(".webp", "")));
        assertEquals("Hi there", LiteCache.getInstance().get("info_" + saved + ":input_text"));

        Finger.tap(maker, R.id.next_btn);
        View sheet = MakerScreens.dialog(((FragmentActivity) maker).getSupportFragmentManager(), TextStickerChooseDialogFragment.class, 2000);
        assertNotNull("no choose sheet", sheet);
        View first = MakerScreens.row(sheet.findViewById(R.id.sticker_rv), 0);
        Finger.tap(first.findViewById(R.id.container));
        Finger.tap(sheet.findViewById(R.id.complete_btn));
        Intent result = MakerScreens.started(maker, EditorSaveActivity.class, 3000);
        assertNotNull("the chosen sticker went to no result screen", result);
        assertEquals(java.util.Collections.singletonList(saved), result.getStringArrayListExtra("data"));
        assertTrue("the maker stays open", maker.isFinishing());

        Activity save = MakerScreens.launch(result, 1500).get();
        Finger.back(save);
        assertTrue(save.isFinishing());
    }
}
