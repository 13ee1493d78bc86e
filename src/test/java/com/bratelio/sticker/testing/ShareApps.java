package com.bratelio.sticker.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.calrolin.common.lang.ObjectStore;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Share tests: chat apps on the device that take shares and what they are sent, and the sticker image a screen has shown. */
public final class ShareApps {
    private ShareApps() {
    }

    /** Installs the app pkg with one share activity (pkg + ".ShareActivity") taking ACTION_SEND of image/* and text/plain. */
    public static ComponentName install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName share = new ComponentName(pkg, pkg + ".ShareActivity");
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        pm.addIntentFilterForActivity(share, filter);
        return share;
    }

    /** The next ACTION_SEND the app starts (waited for up to 15 s), as the app named to receives it. */
    public static Intent nextSend(String to) {
        Intent[] sent = new Intent[1];
        assertTrue("nothing sent to " + to, PackScreens.idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_SEND.equals(i.getAction())) {
                    sent[0] = i;
                    return true;
                }
            }
            return false;
        }, 15000));
        return sent[0];
    }

    /**
     * Puts the image at url (fetched from the stand-in server) into Fresco's disk cache, under the key the app
     * looks it up by, as the screen's image view leaves it on a device. Under Robolectric the image view's window
     * is never shown (so it asks for nothing) and Fresco's own network fetch stalls in its NetworkFetchProducer,
     * so Fresco never caches a shown image itself.
     */
    public static void cacheShownImage(String url) throws IOException {
        // Fresco is set up by the test host (TestStickerApplication) for each test, in that test's dirs.
        byte[] bytes;
        try (InputStream in = new URL(url).openStream()) {
            bytes = in.readAllBytes();
        }
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), ObjectStore.getContext());
        ImagePipelineFactory.getInstance().getMainFileCache().insert(key, os -> os.write(bytes));
    }
}
