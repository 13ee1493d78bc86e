package com.bratelio.sticker.moudle.main.packs;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.MainActivity;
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

/** The Packs tab lists the server's online packs under its sub-tab bar; a tap on a pack opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class PackListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void packsTabListsOnlinePacksAndOpensOne() throws Exception {
        MainActivity main = MainScreens.main(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/m/pack")));
        Finger.reachable(MainScreens.shownId(main.findViewById(R.id.pack_list_content), R.id.view_pager_tab, 5000));

        Finger.tap(MainScreens.shownText(main.findViewById(R.id.pack_list_content), "Cute Animals", 20000));
        assertNotNull("the pack opened nothing", SplashStart.started(RuntimeEnvironment.getApplication(), PackDetail2Activity.class));
        MainScreens.leaveMain(main);
    }
}
