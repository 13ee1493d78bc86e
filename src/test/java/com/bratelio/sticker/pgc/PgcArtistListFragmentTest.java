package com.bratelio.sticker.pgc;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Artists sub-tab (remote config main_tab_conf, link /m/pack?tab=pgc) lists the server's artists; a row opens the artist's page. */
@RunWith(RobolectricTestRunner.class)
public class PgcArtistListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @After
    public void tearDown() {
        SplashStart.remoteConfig("main_tab_conf", null);
    }

    @Test
    public void artistsTabListsArtistsAndOpensOne() throws Exception {
        SplashStart.remoteConfig("main_tab_conf", "{\"packs\":[{\"title\":\"Artists\",\"key\":\"pgc\"}]}");
        MainActivity main = MainScreens.main(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/m/pack?tab=pgc")));

        Finger.tap(MainScreens.shownText(MainScreens.shownId(main.findViewById(R.id.pack_list_content), R.id.rv, 20000), "Mia Draws", 20000));
        assertNotNull("the artist opened nothing", MainScreens.started("UserDetailActivity"));
        MainScreens.leaveMain(main);
    }
}
