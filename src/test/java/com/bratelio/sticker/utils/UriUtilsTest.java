/*
 * Runs under Robolectric so that Environment and Uri behave as on a device. Checks which paths
 * count as shared storage, how strings become URIs, and how website text is fixed up for display
 * and opening.
 */
package com.bratelio.sticker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * isSDCardUrl decides whether a sticker path is opened as given or inside the app's files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UriUtilsTest {

    @Test
    public void sharedStoragePathsAreSdCardUrls() {
        // The external storage directory is the one Robolectric's Environment reports.
        assertTrue(UriUtils.isSDCardUrl(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/a.webp"));
        assertTrue(UriUtils.isSDCardUrl("/storage/emulated/0/Pictures/a.webp"));
        assertTrue(UriUtils.isSDCardUrl("/sdcard/a.webp"));
        // A relative path, such as a bundled sticker, is not shared storage.
        assertFalse(UriUtils.isSDCardUrl("stickers/empty_sticker.webp"));
        // An absolute path inside the app's own files is not shared storage either.
        assertFalse(UriUtils.isSDCardUrl("/data/user/0/com.dratetia.textsticker/files/a.webp"));
        assertFalse(UriUtils.isSDCardUrl(null));
    }

    @Test
    public void parseMakesFilePathsLoadable() {
        // A plain absolute path gets the file scheme.
        assertEquals("file", UriUtils.parse("/data/user/0/x/files/s/1.webp").getScheme());
        // A string that already has a scheme keeps it.
        assertEquals("res", UriUtils.parse("res:///12345").getScheme());
        // Null gives Uri.EMPTY rather than null.
        assertEquals(Uri.EMPTY, UriUtils.parse(null));
        // parseUrl strips the surrounding spaces before parsing.
        assertEquals("https", UriUtils.parseUrl(" https://cdn.example/a.webp ").getScheme());
    }

    @Test
    public void websitesForDisplayAndOpening() {
        assertEquals("http://example.com/a", UriUtils.fixUri("example.com/a"));
        assertEquals("https://example.com", UriUtils.fixUri("https://example.com"));
        assertEquals("example.com", UriUtils.subWebSite("https://www.example.com/"));
    }
}
