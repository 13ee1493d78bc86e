package com.dratetia.textsticker;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The linked resources keep the ids that the code uses as numbers and that i18n/R.java records. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinningTest {

    @Test
    public void idUsedAsNumberNamesThePinnedString() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // editor/emotion/EmotionEditorActivity.kt calls getString(2131887348)
        assertEquals("pack_info_supply_fb_hint", res.getResourceEntryName(2131887348));
        assertEquals(com.dratetia.textsticker.i18n.R.string.pack_info_supply_fb_hint, 2131887348);
        assertEquals(R.string.pack_info_supply_fb_hint, 2131887348);
    }
}
