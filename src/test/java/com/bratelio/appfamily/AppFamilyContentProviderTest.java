package com.bratelio.appfamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.calrolin.common.litecache.LiteCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Sibling apps of the family read this app's remote config, notification state and
 * LiteCache through its exported provider (the manifest's authority), with the reader the family
 * shares (AppFamilyContentUtils).
 */
@RunWith(RobolectricTestRunner.class)
public class AppFamilyContentProviderTest {
    private static final String APP = "com.dratetia.textsticker";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new process: LiteCache's shared instance is dropped.
        Field f = LiteCache.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void siblingReadsRemoteConfigNotificationStateAndCache() {
        ConfigLoader.getInstance(); // the app sets its remote config defaults at start
        LiteCache.getInstance().set("family_uid", "u-42");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);

        assertEquals(ConfigHelper.DEFAULT_APP_FAMILY,
                AppFamilyContentUtils.getRemoteConfigValue(app, APP, ConfigHelper.APP_FAMILY_KEY));
        // keys are read under the name remote config allows: "-" and "." become "_"
        assertEquals(ConfigHelper.DEFAULT_APP_FAMILY,
                AppFamilyContentUtils.getRemoteConfigValue(app, APP, "app-family"));
        assertEquals("u-42", AppFamilyContentUtils.getLiteCacheValue(app, APP, "family_uid"));
        assertFalse(AppFamilyContentUtils.isNotificationEnabled(app, APP));

        shadowOf(nm).setNotificationsEnabled(true);
        assertTrue(AppFamilyContentUtils.isNotificationEnabled(app, APP));
    }
}
