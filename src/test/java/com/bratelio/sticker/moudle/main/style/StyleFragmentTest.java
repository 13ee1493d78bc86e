package com.bratelio.sticker.moudle.main.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratelio.sticker.moudle.main.style.sticker.StyleStickerMixFragment;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The style flavor's home tab, as StyleActivity adds it: its three pages under one tab bar. */
@RunWith(RobolectricTestRunner.class)
public class StyleFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void homeBuildsAllThreePagesIncludingTheStickerPage() {
        StyleFragment style = new StyleFragment();
        PackScreens.host(style);

        ViewPager pager = style.getView().findViewById(R.id.pack_pager_view);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue("the sticker page's view is built", PackScreens.idleUntil(() -> {
            for (Fragment f : style.getChildFragmentManager().getFragments()) {
                if (f instanceof StyleStickerMixFragment && f.getView() != null) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }
}
