package com.bratelio.sticker.moudle.search.suggest;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bratelio.sticker.data.api.http.SearchApiHelper;
import com.bratelio.sticker.moudle.search.SearchActivity;
import com.bratelio.sticker.moudle.search.SearchContainerFragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.SearchScreen;
import com.dratetia.textsticker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Search history (SearchApiHelper's store, shown on the suggest page of SearchActivity): each
 * search goes first, a repeated word moves up instead of standing twice, only the 10 latest stay,
 * and the clear button empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Before
    public void noHistory() {
        SearchApiHelper.clearHistory();
    }

    @Test
    public void latestSearchFirstAndARepeatMovesUp() throws Exception {
        searchAll("cat", "dog", "cat");
        ActivityController<SearchActivity> screen = reopen();
        awaitHistory(screen, Arrays.asList("cat", "dog"));
        assertEquals(Arrays.asList("cat", "dog"), shownHistory(screen));
        SearchScreen.close(screen);
    }

    @Test
    public void keepsTheTenLatest() throws Exception {
        searchAll("w1", "w2", "w3", "w4", "w5", "w6", "w7", "w8", "w9", "w10", "w11");
        ActivityController<SearchActivity> screen = reopen();
        awaitHistory(screen, Arrays.asList("w11", "w10", "w9", "w8", "w7", "w6", "w5", "w4", "w3", "w2"));
        assertEquals(Arrays.asList("w11", "w10", "w9", "w8", "w7", "w6", "w5", "w4", "w3", "w2"), shownHistory(screen));
        SearchScreen.close(screen);
    }

    @Test
    public void clearButtonEmptiesTheHistory() throws Exception {
        searchAll("love");
        ActivityController<SearchActivity> screen = reopen();
        awaitHistory(screen, Collections.singletonList("love"));
        assertEquals(Collections.singletonList("love"), shownHistory(screen));
        Finger.tap(suggestPage(screen).findViewById(R.id.history_clear_btn));
        SearchScreen.settle(1000);
        awaitHistory(screen, Collections.emptyList());
        assertEquals(Collections.emptyList(), shownHistory(screen));
        SearchScreen.close(screen);
        screen = reopen();
        assertEquals(Collections.emptyList(), shownHistory(screen));
        SearchScreen.close(screen);
    }

    /** Types each word into the search box and presses the search key, one after another. */
    private static void searchAll(String... words) throws Exception {
        ActivityController<SearchActivity> screen = SearchScreen.open(null, null);
        EditText input = container(screen).requireView().findViewById(R.id.search_input);
        for (String w : words) {
            Finger.type(input, w);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            SearchScreen.settle(600);
            // The word is recorded on an IO thread: the screen is closed (which cancels what it has not begun) only after.
            SearchScreen.waitFor(() -> !SearchApiHelper.history().isEmpty() && w.equals(SearchApiHelper.history().get(0)), 10000);
        }
        SearchScreen.close(screen);
    }

    /** Waits (the history is read on an IO thread and then shown) until the suggest page shows these words. */
    private static void awaitHistory(ActivityController<SearchActivity> screen, List<String> words) throws Exception {
        SearchScreen.waitFor(() -> words.equals(shownHistory(screen)), 10000);
    }

    private static ActivityController<SearchActivity> reopen() throws Exception {
        return SearchScreen.open(null, null);
    }

    private static SearchContainerFragment container(ActivityController<SearchActivity> screen) {
        return (SearchContainerFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);
    }

    private static View suggestPage(ActivityController<SearchActivity> screen) {
        return container(screen).searchSuggestFragment.requireView();
    }

    /** The words of the history row on the suggest page, top to bottom. */
    private static List<String> shownHistory(ActivityController<SearchActivity> screen) {
        ViewGroup list = suggestPage(screen).findViewById(R.id.history_list);
        List<String> words = new ArrayList<>();
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.history_tv)).getText().toString());
        }
        return words;
    }
}
