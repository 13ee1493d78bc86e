package com.bratelio.sticker.moudle.search.templete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;

import com.bratelio.sticker.moudle.maker.anim.AnimMakerActivity;
import com.bratelio.sticker.moudle.search.SearchActivity;
import com.bratelio.sticker.moudle.search.SearchContainerFragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.SearchScreen;
import com.bratelio.sticker.testing.ComposeScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/**
 * The Template result tab (SearchTemplateScreen) shows the text templates the stand-in
 * server finds for the word, each tile with a word to tap, and a tap opens the DIY maker on that template.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTemplateFragmentTest {

    @Test
    public void templateTabShowsTheWordsTemplatesAndATapOpensTheMaker() throws Exception {
        ActivityController<SearchActivity> controller = SearchScreen.open("hello", "template");
        SearchContainerFragment container = (SearchContainerFragment)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);
        View page = null;
        for (Fragment f : container.getSearchCombineFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof SearchTemplateFragment) {
                page = f.getView();
            }
        }

        // The server holds two text templates (s_04_hello, s_08_thanks); only "hello" matches the word:
        // one tile, which carries its word.
        View shown = page;
        assertTrue(SearchScreen.waitFor(() -> count(shown, "image description") > 0, 10000));
        SearchScreen.settle(500);
        assertEquals(1, count(page, "image description"));

        assertTrue(ComposeScreens.click(page, controller.get().getString(R.string.edit_label)));
        Intent maker = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(maker);
        assertEquals(AnimMakerActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals("s_04_hello", maker.getStringExtra("edit_id"));
        assertEquals("SearchTemp", maker.getStringExtra("portal"));
        assertTrue(maker.getStringExtra("path"), maker.getStringExtra("path").contains("s_04_hello"));
        Finger.back(controller.get());
        SearchScreen.close(controller);
    }

    /** How many Compose nodes under view are described desc (the template images, as SearchTemplateItem draws them). */
    private static int count(View view, String desc) {
        int n = 0;
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            n += count(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), desc);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), desc);
            }
        }
        return n;
    }

    private static int count(SemanticsNode node, String desc) {
        int n = node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                && node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()).contains(desc) ? 1 : 0;
        for (SemanticsNode child : node.getChildren()) {
            n += count(child, desc);
        }
        return n;
    }
}
