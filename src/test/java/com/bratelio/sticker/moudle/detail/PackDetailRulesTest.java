package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The pack detail's download state: "add" on an online pack not yet downloaded starts the
 * download under the download dialog; when the pack's zip can't be had the state goes to failed:
 * the dialog says so, nothing is stored and nothing is handed to WhatsApp.
 */
@RunWith(StartApp.Runner.class)
public class PackDetailRulesTest {

    @Test
    public void failedDownloadEndsInFailureWithNothingStored() throws Exception {
        PackageInfo wa = new PackageInfo();
        wa.packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wa);

        // The pack as a list hands it over, whose zip the server no longer holds.
        OnlineStickerPack[] pack = new OnlineStickerPack[1];
        Thread load = new Thread(() -> pack[0] = PackApiHelper.loadOnlinePackInfo("p_greetings", "Test", false, 10000));
        load.start();
        assertTrue(TPScreens.idleUntil(() -> !load.isAlive(), 15000));
        assertNotNull(pack[0]);
        pack[0].setDownloadUrl("/files/p_greetings_removed.zip");
        assertFalse(UGCPackHelper.getCloudStatus("p_greetings").second);

        ContentOpener.openPack(RuntimeEnvironment.getApplication(), pack[0], "Test");
        Intent intent = TPScreens.nextStarted(15000);
        PackDetail2Activity activity = TPScreens.start(PackDetail2Activity.class, intent);
        assertTrue(TPScreens.idleUntil(() -> TPScreens.showsText(activity.findViewById(R.id.pack_name), "Greetings")
                && activity.findViewById(R.id.add_btn).isEnabled(), 15000));

        activity.findViewById(R.id.add_btn).performClick();
        assertTrue("the download did not end in failure", TPScreens.idleUntil(() -> activity.getDldAdDialogHelper() != null
                && activity.getDldAdDialogHelper().getState() == DldAdDialogHelper.State.FAIL, 30000));
        assertNull(StickerPackLoader.fetchStickerPack(RuntimeEnvironment.getApplication(), "p_greetings"));
        assertFalse(UGCPackHelper.getCloudStatus("p_greetings").second);
        assertNull("a pack was handed to WhatsApp", TPScreens.enableStickerPackSent(activity, 1000));
    }
}
