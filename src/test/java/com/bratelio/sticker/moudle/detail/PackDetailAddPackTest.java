package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.PackScreens;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The add button of an online pack downloads its stickers under the download
 * dialog, hands the pack to WhatsApp with ENABLE_STICKER_PACK, and the dialog shows WhatsApp's answer;
 * without WhatsApp the button downloads the pack and the dialog says so.
 */
@RunWith(StartApp.Runner.class)
public class PackDetailAddPackTest {

    /**
     * The ENABLE_STICKER_PACK that activity starts for WhatsApp's answer (in a chooser or not), as started;
     * enable[0] gets the add-pack intent itself.
     */
    public static ShadowActivity.IntentForResult sentEnable(Activity activity, Intent[] enable) {
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        assertTrue("no ENABLE_STICKER_PACK sent", PackScreens.idleUntil(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                Intent inner = next.intent.getParcelableExtra(Intent.EXTRA_INTENT);
                Intent target = inner != null ? inner : next.intent;
                if ("com.whatsapp.intent.action.ENABLE_STICKER_PACK".equals(target.getAction())) {
                    sent[0] = next;
                    enable[0] = target;
                }
            }
            return sent[0] != null;
        }, 40000));
        assertEquals(WAHelper.ADD_PACK, sent[0].requestCode);
        return sent[0];
    }

    @Test
    public void addButtonDownloadsSendsPackToWhatsAppAndShowsItsAnswer() {
        DetailScreens.installWhatsApp();
        ActivityController<PackDetail2Activity> screen = DetailScreens.openPack(PackDetail2Activity.class, "p_memes");
        PackDetail2Activity activity = screen.get();
        assertTrue(PackScreens.idleUntil(() -> PackScreens.showsText(activity.findViewById(R.id.pack_name), "Daily Memes"), 15000));

        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.add_btn)));
        Intent[] enable = new Intent[1];
        ShadowActivity.IntentForResult sent = sentEnable(activity, enable);
        assertEquals("p_memes", enable[0].getStringExtra("sticker_pack_id"));
        assertEquals("Daily Memes", enable[0].getStringExtra("sticker_pack_name"));
        DialogFragment dialog = DetailScreens.dialog(activity.getSupportFragmentManager(), "simulate_dlg");
        assertNotNull("no download dialog", dialog);

        // WhatsApp comes to the front, adds the pack and answers OK; the detail comes back.
        screen.pause().stop();
        DetailScreens.whatsAppAdds("p_memes");
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        screen.restart().resume();
        View added = DetailScreens.shown(dialog, R.id.added_tv);
        assertEquals(activity.getString(R.string.added_to_whatsapp), ((TextView) added).getText().toString());
        assertTrue(LiteCache.getInstance().getBoolean("pack_activated_once", false));

        Finger.tap(DetailScreens.shown(dialog, R.id.close_btn));
        DetailScreens.leave(screen);
    }

    @Test
    public void withoutWhatsAppTheButtonDownloadsThePack() {
        ActivityController<PackDetail2Activity> screen = DetailScreens.openPack(PackDetail2Activity.class, "p_cute_animals");
        PackDetail2Activity activity = screen.get();
        String word = activity.getString(com.yalantis.ucrop.R.string.add_to_download);
        assertTrue("no download button", PackScreens.idleUntil(() -> PackScreens.showsText(activity.findViewById(R.id.add_btn), word), 15000));

        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.add_btn)));
        DialogFragment dialog = DetailScreens.dialog(activity.getSupportFragmentManager(), "simulate_dlg");
        assertNotNull("no download dialog", dialog);
        TextView done = (TextView) DetailScreens.shown(dialog, R.id.added_tv);
        assertEquals(activity.getString(R.string.downloaded), done.getText().toString());
        assertTrue(PackScreens.idleUntil(() -> UGCPackHelper.getCloudStatus("p_cute_animals").second, 10000));

        Finger.tap(DetailScreens.shown(dialog, R.id.close_btn));
        DetailScreens.leave(screen);
    }
}
