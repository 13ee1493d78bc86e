package com.bratelio.sticker.ads.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Consent at the splash (FlashActivity: updateCMP, then showCMP with the open type) and
 * from Settings (showBySettingActivity), with Google's UMP stand-in, where consent is never
 * required and no form can be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CMPHelperTest {
    private Locale locale;
    private Activity activity;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMPHelper.reset(activity); // a new install: UMP knows nothing yet
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static final class Recorder implements CMPHelper.CMPUpdateListener, CMPHelper.CMPShowListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onUpdate(boolean success) {
            calls.add("update " + success);
        }

        @Override
        public void onShow() {
            calls.add("show");
        }

        @Override
        public void onComplete(boolean agreed, boolean completed) {
            calls.add("complete " + agreed + " " + completed);
        }
    }

    @Test
    public void splashAsksForConsentInTheEeaAndGoesOnWithoutForm() {
        Locale.setDefault(Locale.GERMANY);
        Recorder r = new Recorder();
        CMPHelper helper = new CMPHelper(activity);

        assertEquals(ShowType.FirstOpen, CMPHelper.getFlashOpenType());
        helper.updateCMP(r);
        shadowOf(Looper.getMainLooper()).idle();
        helper.showCMP(CMPHelper.getFlashOpenType(), r);

        assertEquals(List.of("update true", "complete false false"), r.calls);
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED,
                UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
        // settled: later starts do not ask again
        assertFalse(CMPHelper.needUpdateCMP());
    }

    /** Outside the listed countries consent is not asked for and ads may start. */
    @Test
    public void outsideTheEeaNothingIsAskedAndAdsMayStart() {
        Locale.setDefault(Locale.US);
        Recorder r = new Recorder();

        assertFalse(CMPHelper.isOpenCMP());
        new CMPHelper(activity).updateCMP(r);

        assertEquals(List.of("update false"), r.calls);
        assertEquals(ConsentInformation.ConsentStatus.UNKNOWN,
                UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
        assertTrue(CMPHelper.canInitAd());
    }

    /** From Settings the form is loaded even when consent is settled; when it cannot load, the user is told to try again. */
    @Test
    public void settingsWithoutFormAsksToTryAgain() {
        Locale.setDefault(Locale.FRANCE);

        CMPHelper.showBySettingActivity(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(com.yalantis.ucrop.R.string.try_again), ShadowToast.getTextOfLatestToast());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && !loading.isShowing());
    }
}
