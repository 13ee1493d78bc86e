/*
 * Hosts PackListFragment through TPScreens and polls for up to 20 s, laying the activity out each
 * round, until Cute Animals or Greetings appears on screen.
 */
package com.bratelio.sticker.moudle.main.packs;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.TPScreens;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 7: the Packs tab, as MainActivity adds it, lists the server's online packs. */
@RunWith(StartApp.Runner.class)
public class PackListFragmentTest {

    @Test
    public void packsTabListsOnlinePacks() {
        PackListFragment fragment = new PackListFragment();
        // An empty listener is set before hosting, so the fragment has one to call.
        fragment.setPackListListener(() -> { });
        AppCompatActivity activity = TPScreens.host(fragment);
        View root = activity.getWindow().getDecorView();
        assertTrue(TPScreens.idleUntil(() -> {
            TPScreens.layout(activity);
            return TPScreens.showsText(root, "Cute Animals") || TPScreens.showsText(root, "Greetings");
        }, 20000));
    }
}
