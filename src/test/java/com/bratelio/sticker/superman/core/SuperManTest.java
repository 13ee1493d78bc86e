package com.bratelio.sticker.superman.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.calrolin.common.lang.ObjectStore;
import com.dratetia.textsticker.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * The debug tool's provider (content://com.bratelio.sticker.superman.provider/config)
 * unlocks SuperMan by an RSA nonce exchange; then its values override remote config, and its
 * broadcast makes the app send it its remote config.
 *
 * The test plays the tool. The tool holds the private half of the app's bundled "core" key; the
 * shipped res/raw/core_public_key is a placeholder, so the test makes a core key pair and gives the
 * app its public half where the app reads it (its resources).
 */
@RunWith(RobolectricTestRunner.class)
public class SuperManTest {
    private static final String AUTHORITY = "com.bratelio.sticker.superman.provider";
    private static final String ACTION = "com.bratelio.sticker.superman";

    /** The debug tool's side of the exchange. */
    public static class ToolProvider extends ContentProvider {
        static KeyPair core;
        static boolean answerWithWrongKey;
        static final Map<String, String> overrides = new HashMap<>();
        static final List<ContentValues> received = new ArrayList<>();
        static int modeQueries;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"value"});
            try {
                if ("super_test_mode".equals(selection)) {
                    modeQueries++;
                    c.addRow(new Object[]{"1"});
                } else if ("super_test_security".equals(selection)) {
                    // args: the nonce, and the app's new public key encrypted with the core key
                    byte[] appKey = rsa(Cipher.DECRYPT_MODE, core.getPrivate(), Base64.getMimeDecoder().decode(args[1]), 256);
                    Key answerKey = answerWithWrongKey
                            ? KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic()
                            : KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(appKey));
                    byte[] answer = rsa(Cipher.ENCRYPT_MODE, answerKey, args[0].getBytes(StandardCharsets.UTF_8), 245);
                    c.addRow(new Object[]{Base64.getEncoder().encodeToString(answer)});
                } else if (overrides.containsKey(selection)) {
                    c.addRow(new Object[]{overrides.get(selection)});
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return c;
        }

        private static byte[] rsa(int mode, Key key, byte[] data, int block) throws Exception {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += block) {
                out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
            }
            return out.toByteArray();
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            received.add(values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication(); // StickerApplication, as the manifest names it
        resetSuperMode();
        ToolProvider.core = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        ToolProvider.answerWithWrongKey = false;
        ToolProvider.overrides.clear();
        ToolProvider.received.clear();
        ToolProvider.modeQueries = 0;
        Robolectric.buildContentProvider(ToolProvider.class).create(AUTHORITY);
        // the app reads the core public key from its raw resources
        byte[] corePublic = ToolProvider.core.getPublic().getEncoded();
        Resources base = app.getResources();
        Resources withKey = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return id == R.raw.core_public_key ? new ByteArrayInputStream(corePublic) : super.openRawResource(id);
            }
        };
        ObjectStore.setContext(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return withKey;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
        ConfigLoader.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        resetSuperMode();
        ObjectStore.setContext(app);
    }

    /** A new process: the handshake has not run yet. */
    private static void resetSuperMode() throws Exception {
        Field f = SuperMan.class.getDeclaredField("openSuperMode");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void toolUnlocksOverridesAndGetsRemoteConfigOnRequest() throws Exception {
        ToolProvider.overrides.put(ConfigHelper.TENOR_V2_API_KEY, "tool-key");

        assertTrue(SuperMan.INSTANCE.superManEnable());
        assertEquals("tool-key", ConfigLoader.getInstance().getTenorV2ApiKey());
        assertEquals(ConfigHelper.DEFAULT_APP_FAMILY,
                ConfigLoader.getInstance().getRemoteConfigStringValue(ConfigHelper.APP_FAMILY_KEY));

        // the tool asks for the app's remote config
        app.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ToolProvider.received.size());
        ContentValues sent = ToolProvider.received.get(0);
        assertEquals(app.getPackageName(), sent.getAsString("pkgName"));
        JSONArray all = new JSONArray(sent.getAsString("all_rc"));
        JSONObject family = null;
        for (int i = 0; i < all.length(); i++) {
            if (ConfigHelper.APP_FAMILY_KEY.equals(all.getJSONObject(i).getString("key"))) {
                family = all.getJSONObject(i).getJSONObject("value");
            }
        }
        assertEquals(ConfigHelper.DEFAULT_APP_FAMILY, family.getString("asString"));
        assertFalse(family.getBoolean("asBool"));
    }

    /** A tool that cannot answer the nonce gets no say: no overrides, no dump, and no second try. */
    @Test
    public void failedHandshakeLocksTheToolOut() {
        ToolProvider.answerWithWrongKey = true;
        ToolProvider.overrides.put(ConfigHelper.TENOR_V2_API_KEY, "tool-key");

        assertFalse(SuperMan.INSTANCE.superManEnable());
        assertFalse(SuperMan.INSTANCE.superManEnable());
        assertEquals(1, ToolProvider.modeQueries);
        assertEquals("", ConfigLoader.getInstance().getTenorV2ApiKey());

        app.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ToolProvider.received.isEmpty());
    }
}
