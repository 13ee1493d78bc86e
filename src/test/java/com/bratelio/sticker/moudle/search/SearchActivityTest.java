package com.bratelio.sticker.moudle.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bratelio.sticker.moudle.search.sticker.and.pack.SearchPackFragment;
import com.bratelio.sticker.testing.SearchScreenQ;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Job 33: SearchActivity.start with a word and a tab, as the home search bar and the quit dialog's
 * search CTA call it; the screen shows its search container and the result list shows what the
 * stand-in server found for the word. Without a word, no search runs and the hot words show.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchWithWordShowsTheResultContainer() throws Exception {
        ActivityController<SearchActivity> controller = SearchScreenQ.open("cat", "pack");
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);
        assertTrue(shown instanceof SearchContainerFragment);
        assertTrue(shown.isResumed());
        assertFalse(controller.get().isFinishing());

        // The Pack tab lists the packs the server found for "cat" (tagged cat), not the others.
        SearchCombineFragment combine = ((SearchContainerFragment) shown).getSearchCombineFragment();
        assertFalse(combine.isHidden());
        SearchPackFragment packs = null;
        for (Fragment f : combine.getChildFragmentManager().getFragments()) {
            if (f instanceof SearchPackFragment) {
                packs = (SearchPackFragment) f;
            }
        }
        View page = packs.getView();
        SearchScreenQ.waitFor(() -> SearchScreenQ.texts(page).contains("Cute Animals"), 10000);
        List<String> texts = SearchScreenQ.texts(page);
        assertTrue(texts.toString(), texts.contains("Cute Animals"));
        assertFalse(texts.toString(), texts.contains("Greetings"));
        assertFalse(texts.toString(), texts.contains("Love Notes"));
        SearchScreenQ.close(controller);
    }

    @Test
    public void emptyQueryRunsNoSearchAndShowsHotWords() throws Exception {
        ActivityController<SearchActivity> controller = SearchScreenQ.open(null, null);
        SearchContainerFragment container = (SearchContainerFragment)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);

        // The suggest page shows the server's hot words (tags by search count); the results stay hidden.
        assertFalse(container.searchSuggestFragment.isHidden());
        assertTrue(container.getSearchCombineFragment().isHidden());
        View suggest = container.searchSuggestFragment.getView();
        SearchScreenQ.waitFor(() -> SearchScreenQ.texts(suggest).contains("meme"), 10000);
        List<String> words = SearchScreenQ.texts(suggest);
        assertTrue(words.toString(), words.contains("meme"));
        assertTrue(words.toString(), words.contains("cat"));

        // The search key on blank input starts nothing.
        EditText input = container.requireView().findViewById(R.id.search_input);
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchScreenQ.settle(500);
        assertTrue(container.getSearchCombineFragment().isHidden());
        assertFalse(container.searchSuggestFragment.isHidden());
        assertEquals("   ", input.getText().toString());
        SearchScreenQ.close(controller);
    }
}
