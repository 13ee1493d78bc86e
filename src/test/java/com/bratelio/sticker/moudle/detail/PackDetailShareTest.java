package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.DetailScreensD;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 19: the pack detail's share button makes the pack's link and offers it; copy link puts it on the clipboard. */
@RunWith(StartApp.Runner.class)
public class PackDetailShareTest {

    @Test
    public void shareOffersThePacksLink() {
        ActivityController<PackDetail2Activity> screen = DetailScreensD.openPack(PackDetail2Activity.class, "p_party");
        PackDetail2Activity activity = screen.get();
        assertTrue(TPScreens.idleUntil(() -> TPScreens.showsText(activity.findViewById(R.id.pack_name), "Party"), 15000));

        Finger.tap(DetailScreensD.shown(activity.findViewById(R.id.share_btn)));
        DialogFragment share = DetailScreensD.dialog(activity.getSupportFragmentManager(), "pack_share");
        assertNotNull("no share sheet", share);
        Finger.tap(DetailScreensD.shown(share, R.id.copy_link_btn));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull("nothing copied", clipboard.getPrimaryClip());
        String link = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(link, link.startsWith("http"));
        share.dismiss();
        DetailScreensD.leave(screen);
    }
}
