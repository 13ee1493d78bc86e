/*
 * Hosts the sticker packs sub-tab fragment in an activity and polls its whole window until a pack
 * titled "Greetings" is shown.
 */
package com.bratelio.sticker.moudle.main.packs.telegram;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.TPScreens;
import com.bratelio.sticker.testing.TPTabs;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 8: the Telegram sub-tab lists the packs that have a Telegram set. */
@RunWith(StartApp.Runner.class)
public class TelegramPacksFragmentTest {

    @Test
    public void telegramTabListsTelegramPacks() {
        AppCompatActivity activity = TPScreens.host(TPTabs.packTab(TelegramPacksFragment.class));
        View root = activity.getWindow().getDecorView();
        // The list fills asynchronously, so the condition lays out the activity on every poll to
        // measure rows added since the last one, for up to 20000 ms.
        assertTrue(TPScreens.idleUntil(() -> {
            TPScreens.layout(activity);
            return TPScreens.showsText(root, "Greetings");
        }, 20000));
    }
}
