package com.bratelio.sticker.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * With page-change interstitials on (remote config begin=1), a detail screen's preload and
 * the next ContentOpener.openPack ask for the interstitial; the ad networks answer no-fill, so no
 * ad is shown and the pack detail screen opens at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PageChangeAdNoFillTest {

    @Test
    public void noFillInterstitialLetsThePackDetailOpen() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> e : rc.getAll().entrySet()) {
            values.put(e.getKey(), e.getValue().asString());
        }
        values.put(ConfigHelper.PAGE_CHANGE_AD_BEGIN, 1);
        values.put(ConfigHelper.PAGE_CHANGE_AD_RATE, 2);
        rc.setDefaults(values);

        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        PageChangeAdHelper.reset();
        PageChangeAdHelper.preloadPageChangeAd();
        PageChangeAdHelper.preloadPageChangeAd();
        shadowOf(Looper.getMainLooper()).idle();

        OnlineStickerPack pack = new OnlineStickerPack();
        pack.setIdentifier("pack-1");
        ContentOpener.openPack(controller.get(), pack, null, "test");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PackDetail2Activity.class.getName(), started.getComponent().getClassName());
        assertFalse(PageChangeAdHelper.showPageChangeAd(controller.get()));
        controller.pause().stop().destroy();
    }
}
