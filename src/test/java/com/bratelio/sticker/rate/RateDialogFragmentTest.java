package com.bratelio.sticker.rate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreensC;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 71: Settings' "Rate us" shows the rate dialog with five stars preselected; OK opens the
 * app's Play Store page (the store is the host's part).
 */
@RunWith(RobolectricTestRunner.class)
public class RateDialogFragmentTest {

    @Test
    public void fiveStarsOkOpensStorePage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Finger.tap(MineScreensC.scrolledTo(settings.findViewById(R.id.rate)));
        DialogFragment dialog = (DialogFragment) MineScreensC.fragment(settings.getSupportFragmentManager(), "grade", 5000);
        Finger.tap(dialog.requireView().findViewById(R.id.ok_button));

        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(settings.getPackageName(), market.getData().getQueryParameter("id"));
        Finger.back(settings);
    }
}
