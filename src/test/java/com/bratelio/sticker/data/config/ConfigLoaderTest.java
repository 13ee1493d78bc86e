package com.bratelio.sticker.data.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When Remote Config has nothing for a key, ConfigLoader answers the default the code
 * gives: the same whether only the app's own defaults are set (a fetch found nothing), no value
 * at all, or an empty or unreadable one.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    private final Map<String, Object> saved = new HashMap<>();

    @Before
    public void save() {
        for (Map.Entry<String, FirebaseRemoteConfigValue> e : FirebaseRemoteConfig.getInstance().getAll().entrySet()) {
            saved.put(e.getKey(), e.getValue().asString());
        }
    }

    @After
    public void restore() {
        FirebaseRemoteConfig.getInstance().setDefaults(saved);
    }

    @Test
    public void nothingInRemoteConfigGivesTheCodesDefaults() {
        ConfigLoader config = ConfigLoader.getInstance();
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();

        rc.setDefaults(ConfigHelper.obtainDefaultCfg());
        List<Object> appDefaults = answers(config);
        rc.setDefaults(new HashMap<>());
        assertEquals(appDefaults, answers(config));

        assertEquals(3L, config.getMaxPackDownloadCount());
        assertEquals(8000L, config.getFlashTime());
        assertEquals(6L, config.getWaCountLimit());
        assertEquals(ConfigHelper.DEFAULT_PD_FUNCTION, config.getPdFunction());
        assertEquals("sticker", config.getPageEntrance("main", "sticker"));
        assertEquals(new Pair<>(604800000L, 86400000L), config.joinToastInterval());
        assertEquals("0gjDNlwTwzca7oAt2s71", config.getDefaultGroup().getId());
        assertEquals("https://chat.whatsapp.com/ExampleGroupLinkA", config.randomWAGroupLink());
        assertNull("the recall is off", config.getPushRecallConfig());

        Map<String, Object> unreadable = new HashMap<>();
        unreadable.put(ConfigHelper.MAX_PACK_DOWNLOAD_COUNT_KEY, "many");
        unreadable.put(ConfigHelper.FLASH_TIME_KEY, "");
        unreadable.put("pd_function", "");
        unreadable.put("join_toast", "{broken");
        unreadable.put("group", "not json");
        rc.setDefaults(unreadable);
        assertEquals(3L, config.getMaxPackDownloadCount());
        assertEquals(8000L, config.getFlashTime());
        assertEquals(ConfigHelper.DEFAULT_PD_FUNCTION, config.getPdFunction());
        assertEquals(new Pair<>(604800000L, 86400000L), config.joinToastInterval());
        assertEquals("0gjDNlwTwzca7oAt2s71", config.getDefaultGroup().getId());
    }

    private static List<Object> answers(ConfigLoader c) {
        return Arrays.asList(c.getMaxPackDownloadCount(), c.getFlashTime(), c.getApiBucket(), c.getApiExpireTime(),
                c.getWaCountLimit(), c.getPackDetailColumnCount(), c.getStickerTabTags().size(),
                c.getEmojiMemeTabs().size(), c.getDefaultGroup().getId(), c.joinToastInterval(),
                c.joinToastCancelable(), c.isWA2DownloadEnable(), c.getPdFunction(), c.getSdFunction(),
                c.getSdShare(), c.getAppFamily(), c.getPackageInstallDetectMap(),
                c.getDefaultFlashNotiRequestCount(), c.getListNgalleryPercent1(), c.getAdPosConfig(),
                c.getWASessionPushDismiss(), c.isWAPackEnable(), c.getWALoadFlag(), c.getMemeText(),
                c.getPageEntrance("main", "sticker"), c.randomWAGroupLink(), c.getPushRecallConfig());
    }
}
