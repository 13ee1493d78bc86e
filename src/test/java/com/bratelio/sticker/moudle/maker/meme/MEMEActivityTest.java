package com.bratelio.sticker.moudle.maker.meme;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Activity;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.List;

/** Typed text is drawn on the meme templates; a tapped meme is made into a sticker, opened in its detail and saved. */
@RunWith(StartApp.Runner.class)
public class MEMEActivityTest {
    @Test
    public void typedTextMakesAMemeThatIsSaved() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openMeme(host, "test");
        FragmentActivity meme = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 2000).get();
        assertTrue(meme instanceof MEMEActivity);
        List<String> before = MakerScreens.localStickersNow();

        RecyclerView list = meme.findViewById(R.id.sticker_rv);
        assertTrue("no memes listed", PackScreens.idleUntil(() -> list.getAdapter().getItemCount() > 1, 8000));
        ImageView text = MakerScreens.row(list, 0).findViewById(R.id.text);
        assertTrue("no text drawn on the meme", PackScreens.idleUntil(() -> text.isShown() && text.getDrawable() != null, 8000));
        android.graphics.drawable.Drawable placeholder = text.getDrawable();

        Finger.type((EditText) meme.findViewById(R.id.input), "Hello cat");
        assertTrue("the typed text is not drawn on the meme",
                PackScreens.idleUntil(() -> text.isShown() && text.getDrawable() != null && text.getDrawable() != placeholder, 8000));
        Finger.tap(MakerScreens.row(list, 0).findViewById(R.id.click_view));

        Intent detail = MakerScreens.started(meme, StickerDetailStyle1Activity.class, 8000);
        assertNotNull("the meme opened no sticker detail", detail);
        MixSticker made = (MixSticker) detail.getSerializableExtra("mixToolSticker");
        assertEquals("Hello cat", made.getMixText());
        assertTrue("no meme sticker made", new File(made.getPath()).length() > 0);

        Activity shown = MakerScreens.launch(detail, 2000).get();
        Finger.tap(shown, R.id.download_btn);
        String saved = MakerScreens.newSticker(before, made.getOnlineId(), 8000);
        assertNotNull("the meme was not saved among my stickers", saved);
        Finger.back(shown);
        Finger.back(meme);
        assertTrue(meme.isFinishing());
    }
}
