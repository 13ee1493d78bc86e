/*
 * Checks that a card link is routed to the card screen: ContentOpener.openCard records an activity
 * start, TPScreens.nextStarted picks it up, and the test then launches CardActivity with that same
 * intent to confirm its list view inflates.
 */
package com.bratelio.sticker.moudle.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 25: a card link (/c/<id>?style=) opens the card page with its list (CardFragment.loadData has no logic yet). */
@RunWith(StartApp.Runner.class)
public class CardActivityTest {

    @Test
    public void cardLinkOpensCardPage() {
        ContentOpener.openCard(RuntimeEnvironment.getApplication(), "c1",
                Uri.parse("https://share-links.example/c/c1?style=1"), "Test", null);
        // Waits up to 5000 ms for the next activity start; a null result means openCard launched
        // nothing, and the next assertion reports that by its message.
        Intent intent = TPScreens.nextStarted(5000);
        assertNotNull("openCard started nothing", intent);
        assertEquals(CardActivity.class.getName(), intent.getComponent().getClassName());
        CardActivity activity = TPScreens.start(CardActivity.class, intent);
        assertNotNull(activity.findViewById(R.id.content_list));
    }
}
