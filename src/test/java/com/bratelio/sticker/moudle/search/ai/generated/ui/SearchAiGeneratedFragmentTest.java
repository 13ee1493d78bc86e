package com.bratelio.sticker.moudle.search.ai.generated.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.moudle.search.SearchActivity;
import com.bratelio.sticker.moudle.search.SearchContainerFragment;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.SearchScreen;
import com.bratelio.sticker.testing.SplashStart;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The AI Generated result tab shows the server's AI templates for the word, each with one
 * of the server's expanded words; a tap opens the sticker detail on the generated sticker.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAiGeneratedFragmentTest {

    @Test
    public void aiTabShowsTheServersAnswerAndATapOpensTheDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SearchActivity> controller = SearchScreen.open("hello", "aigenerated");
        SearchContainerFragment container = (SearchContainerFragment)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);
        View page = null;
        for (Fragment f : container.getSearchCombineFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof SearchAiGeneratedFragment) {
                page = f.getView();
            }
        }

        // One AI template matches "hello" on the server (s_04_hello; s_08_thanks does not).
        RecyclerView rv = page.findViewById(R.id.rv);
        View item = null;
        for (int i = 0; i < 100 && (item == null || !item.isClickable()); i++) {
            SearchScreen.settle(100);
            item = rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
        }
        assertEquals(1, rv.getChildCount());
        assertTrue("the item never got its text and image", item.isClickable());

        Finger.tap(item);
        Intent detail = SplashStart.started(app, ContentOpener.getStickerDetailClass());
        assertNotNull("no sticker detail opened", detail);
        assertEquals("AIGenerated", detail.getStringExtra("portal"));
        MixSticker sticker = (MixSticker) detail.getSerializableExtra("mixToolSticker");
        assertEquals("s_04_hello", sticker.getSourceOnlineId());
        // The server's expanded word for "hello": the other tag of the stickers it finds.
        assertEquals("greeting", sticker.getMixText());
        Finger.back(controller.get());
        SearchScreen.close(controller);
    }
}
