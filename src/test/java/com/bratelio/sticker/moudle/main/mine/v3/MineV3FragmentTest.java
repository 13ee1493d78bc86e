package com.bratelio.sticker.moudle.main.mine.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.moudle.main.mine.v3.child.pack.MinePackFragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Mine tab shows the signed-in user in its header (name, profile button, no login
 * button) and its Stickers and Packs pages; a tap on the Packs tab shows the Packs page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineV3FragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void headerShowsSignedInUserAndPages() throws Exception {
        MineUsers.signIn("amy@example.com", "amy");
        MineV3Fragment mine = new MineV3Fragment();
        AppCompatActivity host = PackScreens.host(mine);
        TextView name = host.findViewById(R.id.user_nickname);
        assertTrue(PackScreens.idleUntil(() -> "amy".contentEquals(name.getText())
                && host.findViewById(R.id.profile).isShown(), 20000));
        Finger.reachable(name);
        Finger.reachable(host.findViewById(R.id.profile));
        Finger.reachable(host.findViewById(R.id.settings));
        assertFalse(host.findViewById(R.id.login_btn).isShown());

        TabLayout tabs = host.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(host.getString(R.string.sticker_hint), tabs.getTabAt(0).getText().toString());
        assertEquals(host.getString(R.string.pack_hint), tabs.getTabAt(1).getText().toString());
        Finger.tap(MineScreens.tab(tabs, 1));
        MinePackFragment packs = MineUsers.page(mine, MinePackFragment.class);
        assertNotNull("no Packs page", packs);
        View packTabs = MineScreens.shown(packs.requireView().findViewById(R.id.tab_layout), 5000);
        Finger.reachable(packTabs);
        assertTrue(PackScreens.showsText(packTabs, host.getString(R.string.created)));
        Finger.back(host);
        assertTrue(host.isFinishing());
    }
}
