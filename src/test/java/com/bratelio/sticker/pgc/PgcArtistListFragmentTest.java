/*
 * Hosts the Artists sub-tab, built by TPTabs.packTab around PgcArtistListFragment, under a
 * Brazilian Portuguese locale. The test polls with layout passes until an artist name served by
 * the backend appears on screen.
 */
package com.bratelio.sticker.pgc;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.TPScreens;
import com.bratelio.sticker.testing.TPTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Job 9: the Artists sub-tab (shown in Brazil and Hong Kong) lists the server's artists. */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "pt-rBR")
public class PgcArtistListFragmentTest {

    @Test
    public void artistsTabListsArtists() {
        AppCompatActivity activity = TPScreens.host(TPTabs.packTab(PgcArtistListFragment.class));
        View root = activity.getWindow().getDecorView();
        // Lays the activity out on each round so list rows are bound before their text is
        // searched, for up to 20 seconds.
        assertTrue(TPScreens.idleUntil(() -> {
            TPScreens.layout(activity);
            return TPScreens.showsText(root, "Mia Draws");
        }, 20000));
    }
}
