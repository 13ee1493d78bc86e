package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.ShareApps;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The sticker grid of a pack detail: a sticker opens the full-screen preview, whose
 * main button sends the sticker to a chat app; the Telegram item opens Telegram.
 */
@RunWith(StartApp.Runner.class)
public class PackDetailStickersTest {
    private static final String TELEGRAM = "org.telegram.messenger";

    @After
    public void tearDown() {
        SplashStart.remoteConfig(ConfigHelper.SPD_SEND_QUEUE, null);
    }

    private ActivityController<PackDetail2Activity> openGreetings(RecyclerView[] grid) {
        ActivityController<PackDetail2Activity> screen = DetailScreens.openPack(PackDetail2Activity.class, "p_greetings");
        PackDetail2Activity activity = screen.get();
        assertTrue(PackScreens.idleUntil(() -> {
            grid[0] = activity.findViewById(R.id.stickers_rv);
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() >= 4
                    && grid[0].getChildCount() >= 4;
        }, 20000));
        return screen;
    }

    @Test
    public void stickerTapOpensPreviewWhichSendsIt() throws Exception {
        ShareApps.install(TELEGRAM);
        ConfigLoader.getInstance(); // sets its defaults first
        SplashStart.remoteConfig(ConfigHelper.SPD_SEND_QUEUE, "TLG");
        RecyclerView[] grid = new RecyclerView[1];
        ActivityController<PackDetail2Activity> screen = openGreetings(grid);
        Finger.tap(grid[0].getChildAt(0));
        Intent preview = PackScreens.nextStarted(5000);
        assertNotNull("no preview started", preview);
        assertEquals(StickerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<SimpleSticker> stickers = preview.getParcelableArrayListExtra("stickers");
        ShareApps.cacheShownImage(String.valueOf(stickers.get(0).getUri()));   // the image the preview shows

        ActivityController<StickerPreviewActivity> shown = Robolectric.buildActivity(StickerPreviewActivity.class, preview).setup();
        StickerPreviewActivity page = shown.get();
        String send = page.getString(com.yalantis.ucrop.R.string.send_to_friends);
        assertTrue("no send button", PackScreens.idleUntil(() -> PackScreens.showsText(page.findViewById(R.id.download_btn), send), 10000));
        Finger.tap(DetailScreens.shown(page.findViewById(R.id.download_btn)));
        DialogFragment[] sheet = new DialogFragment[1];
        View[] target = new View[1];
        assertTrue("no send sheet", PackScreens.idleUntil(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                Fragment s = f.getChildFragmentManager().findFragmentByTag(ConfigHelper.SPD_SEND_QUEUE);
                if (s instanceof DialogFragment && ((DialogFragment) s).getDialog() != null) sheet[0] = (DialogFragment) s;
            }
            if (sheet[0] == null) return false;
            View decor = sheet[0].getDialog().getWindow().getDecorView();
            RecyclerView rv = decor.findViewById(R.id.rv);
            target[0] = rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
            // the targets slide in once the sheet's loading panel has shown
            return target[0] != null && decor.findViewById(R.id.content).getTranslationX() == 0f;
        }, 10000));
        Finger.tap(target[0]);
        Intent sent = ShareApps.nextSend("Telegram");
        assertEquals(TELEGRAM, sent.getComponent().getPackageName());
        assertTrue(sent.getType().startsWith("image/"));

        Finger.tap(page.findViewById(R.id.preview_close));
        assertTrue(page.isFinishing());
        shown.pause().stop().destroy();
        DetailScreens.leave(screen);
    }

    @Test
    public void telegramItemOpensTelegram() {
        RecyclerView[] grid = new RecyclerView[1];
        ActivityController<PackDetail2Activity> screen = openGreetings(grid);
        PackDetail2Activity activity = screen.get();
        Finger.tap(grid[0].getChildAt(grid[0].getChildCount() - 1));
        Intent tg = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started for the Telegram item", tg);
        assertEquals("tg://addstickers?set=greetings_pack", String.valueOf(tg.getData()));
        DetailScreens.leave(screen);
    }
}
