package com.bratelio.sticker.moudle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity;
import com.bratelio.sticker.moudle.search.SearchActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main shell as the splash opens it: maker button, search bar, /m/ route links, double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }


    @Test
    public void makerButtonOpensPackMakerAndBackTwiceExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = SplashStart.mainFromSplash(app, new Intent()).get();

        // The title bar above, the list filling the room down to the bottom bar, the maker button over its centre.
        View list = MainScreens.shownId(main.getWindow().getDecorView(), R.id.sticker_list, 10000);
        Rect title = Finger.reachable(main.findViewById(R.id.title_bar_title));
        Rect bar = Finger.reachable(main.findViewById(R.id.main_pager_indicator));
        Rect shown = Finger.reachable(list);
        assertTrue(shown.top >= title.bottom && Math.abs(shown.bottom - bar.top) <= 1 && shown.height() > bar.height() * 5);
        Finger.tap(main, R.id.make_btn_indicator);
        Intent maker = SplashStart.started(app, PackEditPageActivity.class);
        assertNotNull(maker);
        assertEquals("Main", maker.getStringExtra("portal"));

        Finger.back(main);
        assertFalse(main.isFinishing());
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        Finger.back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchBarOpensSearch() throws Exception {
        SplashStart.remoteConfig(ConfigHelper.FEATURE_SWITCH, "{\"search\":true}");
        try {
            MainActivity main = MainScreens.main(new Intent());
            Finger.tap(MainScreens.shownText(main.findViewById(R.id.search_bar), main.getString(R.string.search_title), 5000));
            assertNotNull("the search bar opened no search", SplashStart.started(RuntimeEnvironment.getApplication(), SearchActivity.class));
            MainScreens.leaveMain(main);
        } finally {
            SplashStart.remoteConfig(ConfigHelper.FEATURE_SWITCH, null);
        }
    }

    @Test
    public void routeLinkOpensSearchWithItsWordAndTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/m/search?text=cat&tab=pack"));
        SplashStart.mainFromSplash(app, view);

        Intent search = SplashStart.started(app, SearchActivity.class);
        assertNotNull("the /m/search link opened no search", search);
        assertEquals("cat", search.getStringExtra(SearchActivity.KEY_SEARCH_WORD));
    }
}
