package com.bratelio.sticker.moudle.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bratelio.sticker.testing.ShareSearchServer;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 33: SearchActivity.start with a word and a tab, as the home search bar and the quit dialog's
 * search CTA call it; the screen shows its search container and runs the search against the
 * stand-in server without stopping.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchWithWordShowsTheResultContainer() throws Exception {
        ShareSearchServer.get();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(from, "test", "cat", "pack");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.search_layout);
        assertTrue(shown instanceof SearchContainerFragment);
        assertTrue(shown.isResumed());
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
