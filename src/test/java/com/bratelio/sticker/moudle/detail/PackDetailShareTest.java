package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.LinkTask;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The pack detail's share button has the links API make the pack's short link (/l/<code>, for
 * the pack's link built from its short id) and offers it; copy link puts it on the clipboard. That link, opened as
 * a user taps it, from the app's start, is resolved through the links API and opens the same pack's detail.
 */
@RunWith(StartApp.Runner.class)
public class PackDetailShareTest {

    @Test
    public void sharedLinkOpensThePack() throws Exception {
        // Cute Animals: its short id (cute_a), which its link carries, is not its identifier (p_cute_animals).
        ActivityController<PackDetail2Activity> screen = DetailScreens.openPack(PackDetail2Activity.class, "p_cute_animals");
        PackDetail2Activity activity = screen.get();
        assertTrue(PackScreens.idleUntil(() -> PackScreens.showsText(activity.findViewById(R.id.pack_name), "Cute Animals"), 15000));

        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.share_btn)));
        DialogFragment share = DetailScreens.dialog(activity.getSupportFragmentManager(), "pack_share");
        assertNotNull("no share sheet", share);
        Finger.tap(DetailScreens.shown(share, R.id.copy_link_btn));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull("nothing copied", clipboard.getPrimaryClip());
        String link = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue("not the links API's short link: " + link,
                link.startsWith("http") && "l".equals(Uri.parse(link).getPathSegments().get(0)));
        Finger.back(share.requireDialog());
        assertTrue("back left the share sheet open", share.getDialog() == null || !share.getDialog().isShowing());
        DetailScreens.leave(screen);

        // The splash resolves /l/ links through the links API when the config says so (flash_deeplink_enable); by
        // default it asks Firebase Dynamic Links, which knows none of the links API's codes.
        SplashStart.remoteConfig("flash_deeplink_enable", true);
        LinkTask task = new LinkTask();
        PackDetail2Activity opened = task.open(link, PackDetail2Activity.class).get();
        assertTrue("the shared link " + link + " did not open Cute Animals",
                PackScreens.idleUntil(() -> PackScreens.showsText(opened.findViewById(R.id.pack_name), "Cute Animals"), 15000));
        task.back();
    }
}
