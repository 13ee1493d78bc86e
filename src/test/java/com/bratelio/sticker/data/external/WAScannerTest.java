package com.bratelio.sticker.data.external;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.SafStorage;
import com.calrolin.common.litecache.LiteCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * At the start (FlashActivity) the scan reads the stickers of WhatsApp's folder through
 * the folder the user granted (scoped storage; the media-folder scan is for Android 10 and before)
 * and keeps them for the sticker pages.
 */
@RunWith(StartApp.Runner.class)
public class WAScannerTest {

    @Test
    public void startScanKeepsTheGrantedWhatsAppStickers() throws Exception {
        SafStorage.install();
        byte[] webp = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'E', 'B', 'P'};
        SafStorage.put(SafStorage.WA_STICKERS + "/STK-20240101-WA0001.webp", webp);
        SafStorage.put(SafStorage.WA_STICKERS + "/STK-20240101-WA0002.webp", webp);
        SafStorage.put(SafStorage.WA_STICKERS + "/IMG-20240101-WA0003.jpg", webp);
        // The user granted Android/media earlier (WAStickerDocListFragment).
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(SafStorage.MEDIA_TREE,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        WAScanner.startScanTask();
        assertTrue(PackScreens.idleUntil(() -> {
            List<String> kept = Arrays.asList(LiteCache.getInstance().getArray("wasticker_doc_cache_names"));
            return kept.contains("STK-20240101-WA0001.webp") && kept.contains("STK-20240101-WA0002.webp")
                    && !kept.contains("IMG-20240101-WA0003.jpg");
        }, 10000));
    }
}
