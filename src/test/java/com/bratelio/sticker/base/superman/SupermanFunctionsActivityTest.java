package com.bratelio.sticker.base.superman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.bratelio.sticker.base.superman.sub.SupermanPackActivity;
import com.bratelio.sticker.base.superman.sub.SupermanPgcActivity;
import com.bratelio.sticker.base.superman.sub.SupermanStickerActivity;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.testing.Finger;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug function menu (nothing in this version opens it: started by its intent) shows
 * Sticker, Pack and Pgc, each opening its sub-screen. The Pgc screen's switches force the PGC info
 * of sticker and pack details on (read through ConfigLoader) and off again.
 */
@RunWith(RobolectricTestRunner.class)
public class SupermanFunctionsActivityTest {

    @Test
    public void menuOpensSubScreensAndPgcSwitchesForcePgcInfo() {
        Activity menu = Robolectric.buildActivity(SupermanFunctionsActivity.class).setup().get();
        ViewGroup buttons = menu.findViewById(R.id.parent);
        Class<?>[] screens = {SupermanStickerActivity.class, SupermanPackActivity.class, SupermanPgcActivity.class};
        assertEquals(screens.length, buttons.getChildCount());
        Activity pgc = null;
        for (int i = 0; i < screens.length; i++) {
            Finger.tap(buttons.getChildAt(i));
            Intent open = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            pgc = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), open).setup().get();
            assertTrue(pgc.getWindow().getDecorView().isShown());
            if (i < screens.length - 1) {
                Finger.back(pgc);
            }
        }

        SwitchCompat sd = pgc.findViewById(R.id.force_sd_pgc);
        SwitchCompat pd = pgc.findViewById(R.id.force_pd_pgc);
        if (sd.isChecked()) Finger.tap(sd);
        if (pd.isChecked()) Finger.tap(pd);
        assertFalse(ConfigLoader.getInstance().getSdPgcOpen());
        assertFalse(ConfigLoader.getInstance().getPdPgcOpen());
        Finger.tap(sd);
        Finger.tap(pd);
        assertTrue(ConfigLoader.getInstance().getSdPgcOpen());
        assertTrue(ConfigLoader.getInstance().getPdPgcOpen());

        Activity again = Robolectric.buildActivity(SupermanPgcActivity.class, pgc.getIntent()).setup().get();
        SwitchCompat sdAgain = again.findViewById(R.id.force_sd_pgc);
        assertTrue(sdAgain.isChecked());
        Finger.tap(sdAgain);
        Finger.tap(again, R.id.force_pd_pgc);
        assertFalse(ConfigLoader.getInstance().getSdPgcOpen());
        assertFalse(ConfigLoader.getInstance().getPdPgcOpen());
        Finger.back(again);
        Finger.back(pgc);
        Finger.back(menu);
        assertTrue(menu.isFinishing());
    }
}
