package com.bratelio.sticker.socialize.dynamiclink.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils;
import com.bratelio.sticker.testing.ShareSearchServer;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Sharing a pack or sticker link, and the link's way back: DynamicLinkUtils.genLink
 * makes the short link through the links API (DeepLinkApiUtils, Retrofit on BaseUrlProvider, which
 * follows sticker.api.host) and getDeepLinkFromDynamicLink resolves it, as the share tasks call them
 * off the main thread while Retrofit hands its answers to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkApiUtilsTest {

    @Before
    public void setUp() throws Exception {
        ShareSearchServer.get();
        // the start signs the user in (FlashActivity: UserCenter.init, anonymously); the links API
        // wants the user's token
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            offMain(() -> Tasks.await(FirebaseAuth.getInstance().signInAnonymously()));
        }
    }

    @Test
    public void shortLinkIsMadeAndLeadsBackToThePack() throws Exception {
        Pair<Boolean, String> made = offMain(() -> DynamicLinkUtils.genLink(DynamicLinkUtils.Type.PACK, "pack-1", "sp1"));
        assertTrue(made.first);

        Uri back = offMain(() -> DynamicLinkUtils.getDeepLinkFromDynamicLink(Uri.parse(made.second)));
        String longLink = DynamicLinkUtils.getShortLink(DynamicLinkUtils.Type.PACK, "sp1");
        assertEquals(Uri.parse(longLink).getPath(), back.getPath());
        assertEquals("sp1", back.getQueryParameter("utm_content"));

        // a code the service does not know resolves to nothing
        assertNull(offMain(() -> DynamicLinkUtils.getDeepLinkFromDynamicLink(
                Uri.parse(made.second).buildUpon().path("no-such-code").build())));
    }

    /** Runs the call on a worker, as the app does, while the main looper delivers the answers. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> f = worker.submit(call);
            while (!f.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return f.get();
        } finally {
            worker.shutdown();
        }
    }
}
