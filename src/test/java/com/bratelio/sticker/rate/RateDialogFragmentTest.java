package com.bratelio.sticker.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Settings' "Rate us" shows the rate dialog with five stars preselected; a star tap lights the stars up to
 * it and shows the others unlit; OK with five stars opens the app's Play Store page (the store is the host's part).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the stars' art is read as it shows
public class RateDialogFragmentTest {

    @Test
    public void starTapsShowTheRatingAndFiveStarsOkOpensStorePage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Finger.tap(MineScreens.scrolledTo(settings.findViewById(R.id.rate)));
        DialogFragment dialog = (DialogFragment) MineScreens.fragment(settings.getSupportFragmentManager(), "grade", 5000);
        ViewGroup stars = dialog.requireView().findViewById(R.id.star_container);
        int lit = shown(stars, 4);

        Finger.tap(stars.getChildAt(1));
        assertEquals("the second star is not lit as the first", shown(stars, 0), shown(stars, 1));
        assertNotEquals("the third star shows lit after a tap on the second", lit, shown(stars, 2));
        Finger.tap(stars.getChildAt(4));
        assertEquals(lit, shown(stars, 2));

        Finger.tap(dialog.requireView().findViewById(R.id.ok_button));
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(settings.getPackageName(), market.getData().getQueryParameter("id"));
        Finger.back(settings);
    }

    /** The colour at the middle of the art the star shows now. */
    private static int shown(ViewGroup stars, int i) {
        Bitmap art = ((BitmapDrawable) ((ImageView) stars.getChildAt(i)).getDrawable().getCurrent()).getBitmap();
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }
}
