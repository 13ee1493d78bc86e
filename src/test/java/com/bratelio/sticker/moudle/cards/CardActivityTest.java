package com.bratelio.sticker.moudle.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.LinkTask;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A card link (/c/<id>?style=101) opens the card page, which lists the packs the server's card names, in
 * its order; a tap on a pack opens it; the back of the page's own title row leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void cardLinkShowsItsPacks() throws Exception {
        LinkTask task = new LinkTask();
        ActivityController<CardActivity> card = task.open("https://share-links.example/c/c_cute_packs?style=101", CardActivity.class);
        RecyclerView list = card.get().findViewById(R.id.content_list);
        assertTrue("the card shows no packs", PackScreens.idleUntil(() -> list.isShown() && list.getChildCount() > 1, 20000));
        View first = list.getChildAt(0);
        assertTrue(PackScreens.showsText(first, "Cute Animals"));
        assertTrue(PackScreens.showsText(first, "@Mia Draws"));
        assertTrue(PackScreens.showsText(list.getChildAt(1), "Love Notes"));

        Finger.tap(first);
        Intent pack = SplashStart.started(RuntimeEnvironment.getApplication(), PackDetail2Activity.class);
        assertNotNull("a tap on the pack opened nothing", pack);
        assertEquals("CardDetail", pack.getStringExtra("portal"));
        Finger.tap(card.get().findViewById(R.id.action_title_back_btn));
        assertTrue(card.get().isFinishing());
    }
}
