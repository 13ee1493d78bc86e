/*
 * Verifies that opening a pack by id reaches PackDetail2Activity and that the screen fills in from
 * the server's pack data. The intent captured from ContentOpener.openPack is replayed through
 * TPScreens.start, so the activity sees exactly what the caller built.
 */
package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 17: a pack opened by its id (as lists, links and push do) shows its detail from the server. */
@RunWith(StartApp.Runner.class)
public class PackDetail2ActivityTest {

    @Test
    public void openPackShowsItsDetail() {
        ContentOpener.openPack(RuntimeEnvironment.getApplication(), "p_cute_animals", "Test");
        Intent intent = TPScreens.nextStarted(15000);
        assertNotNull("openPack started nothing", intent);
        assertEquals(PackDetail2Activity.class.getName(), intent.getComponent().getClassName());

        PackDetail2Activity activity = TPScreens.start(PackDetail2Activity.class, intent);
        // The name arrives asynchronously, so the looper is idled until the pack_name view shows
        // the expected text or 15000 ms pass. The author check below runs only after that wait, so
        // it needs no wait of its own.
        assertTrue(TPScreens.idleUntil(() -> TPScreens.showsText(activity.findViewById(R.id.pack_name), "Cute Animals"), 15000));
        assertTrue(TPScreens.showsText(activity.findViewById(R.id.author), "Mia Draws"));
    }
}
