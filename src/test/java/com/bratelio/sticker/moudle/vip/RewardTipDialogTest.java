package com.bratelio.sticker.moudle.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.bratelio.sticker.ads.AdPos;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.testing.AdsAsked;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Past the pack download limit (rewards on), "add" on an online pack shows the reward tip;
 * "watch" shows a progress and asks for the rewarded ad (pdr1), which answers no fill: the screen's
 * own fallback drops the progress and grants nothing, so the pack is not downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTipDialogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @After
    public void tearDown() {
        SplashStart.remoteConfig(ConfigHelper.ALLOW_REWARDS, null);
        LiteCache.getInstance().del("download_count");
    }

    @Test
    public void noFillRewardGrantsNoDownload() {
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wa);
        ConfigLoader.getInstance(); // sets its defaults first
        SplashStart.remoteConfig(ConfigHelper.ALLOW_REWARDS, true);
        LiteCache.getInstance().set("download_count", 50);

        ContentOpener.openPack(RuntimeEnvironment.getApplication(), "p_cute_animals", "Test");
        Intent intent = PackScreens.nextStarted(15000);
        PackDetail2Activity activity = PackScreens.start(PackDetail2Activity.class, intent);
        assertTrue(PackScreens.idleUntil(() -> activity.findViewById(R.id.add_btn).hasOnClickListeners()
                && activity.findViewById(R.id.add_btn).isEnabled(), 15000));
        Finger.tap(activity.findViewById(R.id.add_btn));
        assertTrue("no reward tip", PackScreens.idleUntil(
                () -> ShadowDialog.getLatestDialog() instanceof RewardTipDialog, 10000));
        Dialog tip = ShadowDialog.getLatestDialog();

        AdsAsked asked = AdsAsked.on(AdPos.PACKDETAIL_REWARD);
        try {
            Finger.tap(tip.findViewById(R.id.reward_btn));
            assertTrue("no progress while the rewarded ad loads", PackScreens.idleUntil(
                    () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue("the rewarded ad was not asked for",
                    PackScreens.idleUntil(() -> asked.failed.contains(AdPos.PACKDETAIL_REWARD), 15000));
            PackScreens.idleUntil(() -> false, 1000);
            assertFalse(tip.isShowing());
            assertFalse("the progress stays up after no fill", progress.isShowing());
            assertEquals(50, LiteCache.getInstance().getInt("download_count"));
            Finger.back(activity);
            assertTrue(activity.isFinishing());
        } finally {
            asked.close();
        }
    }

    /** The tip button slides the reward tip in; a second tap slides it out of sight again. */
    @Test
    public void tipButtonShowsAndHidesTheTip() {
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wa);
        ConfigLoader.getInstance(); // sets its defaults first
        SplashStart.remoteConfig(ConfigHelper.ALLOW_REWARDS, true);
        LiteCache.getInstance().set("download_count", 50);

        ContentOpener.openPack(RuntimeEnvironment.getApplication(), "p_cute_animals", "Test");
        Intent intent = PackScreens.nextStarted(15000);
        PackDetail2Activity activity = PackScreens.start(PackDetail2Activity.class, intent);
        assertTrue(PackScreens.idleUntil(() -> activity.findViewById(R.id.add_btn).hasOnClickListeners()
                && activity.findViewById(R.id.add_btn).isEnabled(), 15000));
        Finger.tap(activity.findViewById(R.id.add_btn));
        assertTrue("no reward tip", PackScreens.idleUntil(
                () -> ShadowDialog.getLatestDialog() instanceof RewardTipDialog, 10000));
        Dialog tip = ShadowDialog.getLatestDialog();
        View tipText = tip.findViewById(R.id.reward_tip);

        Finger.tap(tip.findViewById(R.id.tip_btn));
        assertTrue("the tip does not come in", PackScreens.idleUntil(
                () -> tipText.isShown() && tipText.getTranslationY() == 0f, 3000));
        Finger.tap(tip.findViewById(R.id.tip_btn));
        assertTrue("the tip stays after the second tap (at " + tipText.getTranslationY() + ")",
                PackScreens.idleUntil(() -> !tipText.isShown(), 3000));

        Finger.tap(tip.findViewById(R.id.close_btn));
        PackScreens.idleUntil(() -> !tip.isShowing(), 3000);
        Finger.back(activity);
    }
}
