package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.testing.TPScreens;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 18: the add button of an online pack downloads its stickers under the simulate-download
 * dialog, hands the pack to WhatsApp with ENABLE_STICKER_PACK and takes WhatsApp's answer.
 */
@RunWith(StartApp.Runner.class)
public class PackDetailAddPackTest {

    /**
     * The ENABLE_STICKER_PACK that activity starts for WhatsApp's answer (in a chooser or not), as started;
     * enable[0] gets the add-pack intent itself.
     */
    public static ShadowActivity.IntentForResult sentEnable(Activity activity, Intent[] enable) {
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        assertTrue("no ENABLE_STICKER_PACK sent", TPScreens.idleUntil(() -> {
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
    public void addButtonDownloadsSendsPackToWhatsAppAndTakesItsAnswer() {
        PackageInfo wa = new PackageInfo();
        wa.packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wa);

        ContentOpener.openPack(RuntimeEnvironment.getApplication(), "p_memes", "Test");
        Intent intent = TPScreens.nextStarted(15000);
        assertNotNull("openPack started nothing", intent);
        PackDetail2Activity activity = TPScreens.start(PackDetail2Activity.class, intent);
        assertTrue(TPScreens.idleUntil(() -> TPScreens.showsText(activity.findViewById(R.id.pack_name), "Daily Memes"), 15000));

        activity.findViewById(R.id.add_btn).performClick();
        // Sent in a chooser while no WhatsApp has the pack yet.
        Intent[] enable = new Intent[1];
        ShadowActivity.IntentForResult sent = sentEnable(activity, enable);
        assertEquals("p_memes", enable[0].getStringExtra("sticker_pack_id"));
        assertEquals("Daily Memes", enable[0].getStringExtra("sticker_pack_name"));
        assertNotNull("no simulate-download dialog", activity.getSupportFragmentManager().findFragmentByTag("simulate_dlg"));

        // WhatsApp adds the pack.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertTrue(TPScreens.idleUntil(() -> activity.getDldAdDialogHelper() != null
                && activity.getDldAdDialogHelper().getState() == DldAdDialogHelper.State.SUCCESS, 5000));
        assertTrue(LiteCache.getInstance().getBoolean("pack_activated_once", false));
    }
}
