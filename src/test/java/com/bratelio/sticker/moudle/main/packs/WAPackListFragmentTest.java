package com.bratelio.sticker.moudle.main.packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.external.WAPackManager;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.SplashStart;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/** The WhatsApp packs recorded on the device are imported, listed in the "sdcard" sub-tab and open as pack details. */
@RunWith(StartApp.Runner.class)
public class WAPackListFragmentTest {

    @Test
    public void recordedWhatsAppPacksAreListedAndOpen() throws Exception {
        // The record folder WAPackManager fixed when it was first loaded (it lives on between test classes).
        Field folder = WAPackManager.class.getDeclaredField("RECORD_FOLDER");
        folder.setAccessible(true);
        File records = new File((String) folder.get(null));
        records.mkdirs();
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 4; i++) {
            File sticker = new File(records.getParentFile(), "wa_" + i + ".webp");
            try (FileOutputStream out = new FileOutputStream(sticker)) {
                out.write(new byte[]{'R', 'I', 'F', 'F'});
            }
            json.append(i > 0 ? "," : "").append("{\"path\":\"").append(sticker.getAbsolutePath())
                    .append("\",\"pack_id\":\"wa_pk\",\"pack_name\":\"Saved From Chat\",\"pack_publisher\":\"friend\",\"file_size\":4,\"timestamp\":")
                    .append(1700000000000L + i).append("}");
        }
        try (FileOutputStream out = new FileOutputStream(new File(records, "records_" + System.nanoTime()))) {
            out.write(json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        }

        // A pack is listed from 4 stickers on (WAStickerDBHelper: count > 3). As WAIntentService does at the start, then the tab with local packs switched on.
        long before = WAPackManager.getPackCount();
        WAPackManager.importWAStickers();
        assertTrue(PackScreens.idleUntil(() -> WAPackManager.getPackCount() > before, 10000));
        GlobalSettings.enablePackLocal();
        AppCompatActivity activity = PackScreens.host(new WAPackListFragment());
        View root = activity.getWindow().getDecorView();
        assertTrue(PackScreens.idleUntil(() -> {
            PackScreens.layout(activity);
            return PackScreens.showsText(root, "Saved From Chat") && PackScreens.showsText(root, "@friend");
        }, 15000));

        RecyclerView list = activity.findViewById(R.id.sticker_pack_list);
        Finger.tap(list.getChildAt(0));
        Intent intent = PackScreens.nextStarted(10000);
        assertNotNull("the pack opened nothing", intent);
        assertEquals(PackDetail2Activity.class.getName(), intent.getComponent().getClassName());
        PackDetail2Activity detail = PackScreens.start(PackDetail2Activity.class, intent);
        assertTrue(PackScreens.idleUntil(() -> PackScreens.showsText(detail.findViewById(R.id.pack_name), "Saved From Chat"), 15000));
        Finger.back(activity);
    }

    @Test
    public void aRecordedPackSuggestsTheOtherRecordedPacks() throws Exception {
        String tag = String.valueOf(System.nanoTime());
        AppCompatActivity activity = listRecordedPacks(tag);
        PackDetail2Activity detail = openListed(activity, "Chat A" + tag);
        // The pack's detail offers every other recorded pack among its related packs.
        for (WAInternalPack other : WAPackManager.loadPacks(null, 100)) {
            if (other.getPackName().equals("Chat A" + tag)) continue;
            assertTrue(other.getPackName() + " is not offered", PackScreens.idleUntil(() -> {
                PackScreens.layout(detail);
                return PackScreens.showsText(detail.findViewById(R.id.sticker_list), other.getPackName());
            }, 15000));
        }
        Finger.back(activity);
    }

    /** With at least the configured number of other recorded packs at hand, the detail offers those, scrolled to. */
    @Test
    public void enoughRecordedPacksAreSuggestedWithoutAskingTheServer() throws Exception {
        ConfigLoader.getInstance(); // sets its defaults first
        SplashStart.remoteConfig(ConfigHelper.REMOTE_CONFIG_WA_COUNT_LIMT, "1");
        try {
            String tag = String.valueOf(System.nanoTime());
            AppCompatActivity activity = listRecordedPacks(tag);
            PackDetail2Activity detail = openListed(activity, "Chat A" + tag);
            RecyclerView related = detail.findViewById(R.id.sticker_list);
            assertTrue("Chat B" + tag + " is not offered", PackScreens.idleUntil(() -> {
                PackScreens.layout(detail);
                if (PackScreens.showsText(related, "Chat B" + tag)) return true;
                related.scrollBy(0, related.canScrollVertically(1) ? 500 : -100000);
                return false;
            }, 15000));
            Finger.back(activity);
        } finally {
            SplashStart.remoteConfig(ConfigHelper.REMOTE_CONFIG_WA_COUNT_LIMT, null);
        }
    }

    /** Two record files, a pack of 4 stickers each, named apart from the packs of other tests, imported and listed. */
    private static AppCompatActivity listRecordedPacks(String tag) throws Exception {
        Field folder = WAPackManager.class.getDeclaredField("RECORD_FOLDER");
        folder.setAccessible(true);
        File records = new File((String) folder.get(null));
        records.mkdirs();
        for (String pack : new String[]{"A", "B"}) {
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < 4; i++) {
                File sticker = new File(records.getParentFile(), "wa_" + pack + tag + "_" + i + ".webp");
                try (FileOutputStream out = new FileOutputStream(sticker)) {
                    out.write(new byte[]{'R', 'I', 'F', 'F'});
                }
                json.append(i > 0 ? "," : "").append("{\"path\":\"").append(sticker.getAbsolutePath())
                        .append("\",\"pack_id\":\"wa_pk\",\"pack_name\":\"Chat ").append(pack).append(tag)
                        .append("\",\"pack_publisher\":\"friend\",\"file_size\":4,\"timestamp\":").append(1700000000000L + i).append("}");
            }
            try (FileOutputStream out = new FileOutputStream(new File(records, "records_" + pack + tag))) {
                out.write(json.append("]").toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        long before = WAPackManager.getPackCount();
        WAPackManager.importWAStickers();
        assertTrue(PackScreens.idleUntil(() -> WAPackManager.getPackCount() >= before + 2, 10000));
        GlobalSettings.enablePackLocal();
        return PackScreens.host(new WAPackListFragment());
    }

    /** Taps the listed pack of that name and opens the detail it starts. */
    private static PackDetail2Activity openListed(AppCompatActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.sticker_pack_list);
        View[] row = new View[1];
        assertTrue(PackScreens.idleUntil(() -> {
            PackScreens.layout(activity);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (PackScreens.showsText(list.getChildAt(i), name)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }, 15000));
        Finger.tap(row[0]);
        Intent intent = PackScreens.nextStarted(10000);
        assertNotNull("the pack opened nothing", intent);
        return PackScreens.start(PackDetail2Activity.class, intent);
    }
}
