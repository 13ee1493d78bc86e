package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * The pack detail's download state: "add" on an online pack not yet downloaded starts the
 * download under the download dialog; when the pack's zip can't be had the state goes to failed:
 * the dialog says so and offers a retry, nothing is stored and nothing is handed to WhatsApp.
 */
@RunWith(StartApp.Runner.class)
public class PackDetailRulesTest {

    @Test
    public void failedDownloadEndsInFailureWithNothingStored() throws Exception {
        DetailScreens.installWhatsApp();

        // The pack as a list hands it over, whose zip the server no longer holds. No screen has signed in yet:
        // the app's first request signs in anonymously and retries 10 s later (HttpApiHelper), so wait past that.
        OnlineStickerPack[] pack = new OnlineStickerPack[1];
        Thread load = new Thread(() -> pack[0] = PackApiHelper.loadOnlinePackInfo("p_greetings", "Test", false, 25000));
        load.start();
        assertTrue(PackScreens.idleUntil(() -> !load.isAlive(), 30000));
        assertNotNull(pack[0]);
        pack[0].setDownloadUrl("/files/p_greetings_removed.zip");
        assertFalse(UGCPackHelper.getCloudStatus("p_greetings").second);

        ContentOpener.openPack(RuntimeEnvironment.getApplication(), pack[0], "Test");
        ActivityController<PackDetail2Activity> screen = DetailScreens.open(PackDetail2Activity.class);
        PackDetail2Activity activity = screen.get();
        assertTrue(PackScreens.idleUntil(() -> PackScreens.showsText(activity.findViewById(R.id.pack_name), "Greetings"), 15000));

        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.add_btn)));
        if (!PackScreens.idleUntil(() -> activity.getDldAdDialogHelper() != null
                && activity.getDldAdDialogHelper().getState() == DldAdDialogHelper.State.FAIL, 30000)) {
            throw new AssertionError("the download did not end in failure: helper " + activity.getDldAdDialogHelper()
                    + (activity.getDldAdDialogHelper() == null ? "" : " " + activity.getDldAdDialogHelper().getState())
                    + " dialog " + activity.getSupportFragmentManager().findFragmentByTag("simulate_dlg")
                    + "\n" + DetailScreens.dump(activity.getWindow().getDecorView(), ""));
        }
        DialogFragment dialog = DetailScreens.dialog(activity.getSupportFragmentManager(), "simulate_dlg");
        DetailScreens.shown(dialog, R.id.add_fail_tv);
        Finger.reachable(DetailScreens.shown(dialog, R.id.retry_btn));
        assertFalse("the preparing state stays shown", dialog.getDialog().findViewById(R.id.preparing_area).isShown());
        assertNull(StickerPackLoader.fetchStickerPack(RuntimeEnvironment.getApplication(), "p_greetings"));
        assertFalse(UGCPackHelper.getCloudStatus("p_greetings").second);
        assertNull("a pack was handed to WhatsApp", PackScreens.enableStickerPackSent(activity, 1000));

        Finger.tap(DetailScreens.shown(dialog, R.id.close_btn));
        DetailScreens.leave(screen);
    }
}
