package com.bratelio.sticker.moudle.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.search.sticker.and.pack.SearchPackFragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.SearchScreen;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * A word typed into the search box and searched shows the result tabs; the Pack tab lists
 * what the stand-in server found for the word, and a tap on a result opens it. Without a word, no
 * search runs and the hot words show.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static SearchContainerFragment container(ActivityController<SearchActivity> controller) {
        return (SearchContainerFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);
    }

    @Test
    public void typedWordShowsItsPacksAndATapOpensOne() throws Exception {
        ActivityController<SearchActivity> controller = SearchScreen.open(null, null);
        SearchContainerFragment container = container(controller);
        EditText input = container.requireView().findViewById(R.id.search_input);
        Finger.type(input, "cat");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // the keyboard's search key
        SearchCombineFragment combine = container.getSearchCombineFragment();
        assertTrue(SearchScreen.waitFor(() -> !combine.isHidden(), 5000));

        // The Pack tab lists the packs the server found for "cat" (tagged cat), not the others.
        ViewGroup tabs = combine.requireView().findViewById(R.id.tab_layout);
        Finger.tap(viewWithText(tabs, "Pack"));
        SearchPackFragment packs = null;
        for (Fragment f : combine.getChildFragmentManager().getFragments()) {
            if (f instanceof SearchPackFragment) {
                packs = (SearchPackFragment) f;
            }
        }
        View page = packs.getView();
        SearchScreen.waitFor(() -> viewWithText(page, "Cute Animals") != null && viewWithText(page, "Cute Animals").isShown(), 10000);
        List<String> texts = SearchScreen.texts(page);
        assertTrue(texts.toString(), texts.contains("Cute Animals"));
        assertFalse(texts.toString(), texts.contains("Greetings"));
        assertFalse(texts.toString(), texts.contains("Love Notes"));

        RecyclerView list = page.findViewById(R.id.recycler_view);
        View result = list.findContainingItemView(viewWithText(list, "Cute Animals"));
        // the pager slides the Pack page in (its scroll advances as the screen is drawn)
        androidx.viewpager.widget.ViewPager pager = combine.requireView().findViewById(R.id.view_pager);
        android.graphics.Rect onScreen = new android.graphics.Rect();
        assertTrue(SearchScreen.waitFor(() -> {
            pager.computeScroll();
            return result.getGlobalVisibleRect(onScreen) && onScreen.left >= 0 && onScreen.right <= list.getRootView().getWidth();
        }, 5000));
        Finger.tap(result);
        Intent opened = PackScreens.nextStarted(5000);
        assertNotNull("the result opened nothing", opened);
        assertEquals(PackDetail2Activity.class.getName(), opened.getComponent().getClassName());
        // Back leaves the results for the suggestions, then the screen.
        Finger.back(controller.get());
        assertTrue(combine.isHidden());
        assertFalse(controller.get().isFinishing());
        Finger.back(controller.get());
        assertTrue(controller.get().isFinishing());
        SearchScreen.close(controller);
    }

    @Test
    public void emptyQueryRunsNoSearchAndShowsHotWords() throws Exception {
        ActivityController<SearchActivity> controller = SearchScreen.open(null, null);
        SearchContainerFragment container = container(controller);

        // The suggest page shows the server's hot words (tags by search count); the results stay hidden.
        assertFalse(container.searchSuggestFragment.isHidden());
        assertTrue(container.getSearchCombineFragment().isHidden());
        View suggest = container.searchSuggestFragment.getView();
        SearchScreen.waitFor(() -> SearchScreen.texts(suggest).contains("meme"), 10000);
        List<String> words = SearchScreen.texts(suggest);
        assertTrue(words.toString(), words.contains("meme"));
        assertTrue(words.toString(), words.contains("cat"));

        // The search key on blank input starts nothing.
        EditText input = container.requireView().findViewById(R.id.search_input);
        Finger.type(input, "   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchScreen.settle(500);
        assertTrue(container.getSearchCombineFragment().isHidden());
        assertFalse(container.searchSuggestFragment.isHidden());
        assertEquals("   ", input.getText().toString());
        SearchScreen.close(controller);
    }

    /** The shown view under root whose text is text (a TextView), or null. */
    static View viewWithText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
