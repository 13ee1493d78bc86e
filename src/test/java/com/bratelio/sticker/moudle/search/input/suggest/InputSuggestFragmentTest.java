package com.bratelio.sticker.moudle.search.input.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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
 * Input suggestions while typing in the search box (on by the input_suggest_enable A/B config):
 * one letter asks for nothing; from two letters the list shows the server's words for what is
 * typed; a tap on one searches it.
 */
@RunWith(RobolectricTestRunner.class)
public class InputSuggestFragmentTest {

    @Test
    public void suggestionsStartAtTwoLettersAndATapSearches() throws Exception {
        ActivityController<SearchActivity> screen = SearchScreen.open(null, null);
        SearchContainerFragment container = (SearchContainerFragment)
                screen.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);
        EditText input = container.requireView().findViewById(R.id.search_input);
        InputSuggestFragment suggest = container.getInputSuggestFragment();

        Finger.type(input, "c");
        SearchScreen.settle(1000);
        assertTrue(suggest.isHidden());
        assertFalse(ComposeScreens.shows(suggest.requireView(), "cat"));

        // The server's words for "ca": the tag "cat" and the sticker name "Sleepy Cat"; not "dog".
        Finger.type(input, "ca");
        assertTrue(SearchScreen.waitFor(() -> ComposeScreens.shows(suggest.requireView(), "Sleepy Cat"), 10000));
        assertFalse(suggest.isHidden());
        assertTrue(ComposeScreens.shows(suggest.requireView(), "cat"));
        assertFalse(ComposeScreens.shows(suggest.requireView(), "dog"));

        assertTrue(ComposeScreens.click(suggest.requireView(), "Sleepy Cat"));
        SearchScreen.settle(1000);
        assertEquals("Sleepy Cat", input.getText().toString());
        assertTrue(suggest.isHidden());
        assertFalse(container.getSearchCombineFragment().isHidden());
        SearchScreen.close(screen);
    }

    @Test
    public void theSameWordTypedAgainAfterDeletingALetterShowsItsSuggestionsAgain() throws Exception {
        ActivityController<SearchActivity> screen = SearchScreen.open(null, null);
        SearchContainerFragment container = (SearchContainerFragment)
                screen.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);
        EditText input = container.requireView().findViewById(R.id.search_input);
        InputSuggestFragment suggest = container.getInputSuggestFragment();

        Finger.type(input, "ca");
        assertTrue(SearchScreen.waitFor(() -> ComposeScreens.shows(suggest.requireView(), "Sleepy Cat"), 10000));

        // Back to one letter: the list empties.
        Finger.type(input, "c");
        assertTrue(SearchScreen.waitFor(() -> !ComposeScreens.shows(suggest.requireView(), "Sleepy Cat"), 5000));

        // The same two letters again bring the words for "ca" back.
        Finger.type(input, "ca");
        assertTrue(SearchScreen.waitFor(() -> ComposeScreens.shows(suggest.requireView(), "Sleepy Cat"), 10000));
        assertFalse(suggest.isHidden());
        SearchScreen.close(screen);
    }
}
