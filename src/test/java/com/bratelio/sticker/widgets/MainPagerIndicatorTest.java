package com.bratelio.sticker.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratetia.textsticker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The main screen's bottom bar: which tab shows as current and where the red dot shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainPagerIndicatorTest {

    private MainPagerIndicator indicator;

    @Before
    public void setUp() {
        indicator = new MainPagerIndicator(RuntimeEnvironment.getApplication());
        indicator.addIndicator(android.R.drawable.ic_menu_add, android.R.string.ok);
        // The maker button: no title, never the current tab.
        indicator.addIndicator(android.R.drawable.ic_menu_edit, 0, false);
        indicator.addIndicator(android.R.drawable.ic_menu_view, android.R.string.cancel);
    }

    @Test
    public void currentItemIsSelectedAndTheMakerButtonNeverIs() {
        indicator.setCurrentItem(2);
        assertEquals(2, indicator.getCurrentPos());
        assertTrue(indicator.getChildAt(2).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());

        indicator.setCurrentItem(1);
        assertEquals(2, indicator.getCurrentPos());
        assertFalse(indicator.getChildAt(1).isSelected());

        indicator.setCurrentItem(7);
        assertEquals(2, indicator.getCurrentPos());
    }

    @Test
    public void sessionTipShowsTheRedDotForZeroOrMore() {
        View hint = indicator.getChildAt(2).findViewById(R.id.hint);
        assertEquals(View.GONE, hint.getVisibility());

        indicator.setSessionTipView(2, 0L);
        assertEquals(View.VISIBLE, hint.getVisibility());

        indicator.setSessionTipView(2, -1L);
        assertEquals(View.GONE, hint.getVisibility());
    }
}
