package com.bratelio.sticker.moudle.maker.result;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The save screen of a made sticker: its tags page opens and closes, and the save button sends the sticker to WhatsApp in a pack of its own. */
@RunWith(StartApp.Runner.class)
public class EditorSaveActivityTest {
    @Test
    public void theSaveButtonAddsTheSticker() throws Exception {
        FragmentActivity host = MakerScreens.host();
        String name = "sticker_pe_" + System.nanoTime() + ".png";
        MakerScreens.png(name);
        ToolsMakerProcess.Build().toResult(host, new ArrayList<>(Arrays.asList(name)),
                new ArrayList<>(Arrays.asList("fun")), new ArrayList<>(), "diy", "test", null, null, null);
        FragmentActivity save = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 3000).get();
        assertTrue(save instanceof EditorSaveActivity);

        Finger.tap(save, R.id.add_tag_container);
        assertTrue("no tags page", PackScreens.idleUntil(() -> save.getSupportFragmentManager().getBackStackEntryCount() == 1, 3000));
        Finger.back(save);
        assertTrue(PackScreens.idleUntil(() -> save.getSupportFragmentManager().getBackStackEntryCount() == 0, 3000));

        PackageInfo wa = new PackageInfo();
        wa.packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wa);
        Finger.tap(save, R.id.save_btn);
        Intent added = PackScreens.enableStickerPackSent(save, 20000);
        assertNotNull("the sticker was not sent to WhatsApp", added);
        assertTrue(added.getStringExtra("sticker_pack_id").startsWith("box_"));
        EditorSaveFragment screen = (EditorSaveFragment) save.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull("no add dialog", screen.getChildFragmentManager().findFragmentByTag("sticker_add_wa"));
        Finger.back(save);
        assertTrue(save.isFinishing());
    }

    @Test
    public void aDownloadedStickerCarriesTheWatermark() throws Exception {
        FragmentActivity host = MakerScreens.host();
        String id = "sticker_pe_" + System.nanoTime();
        MakerScreens.png(id + ".webp");
        ToolsMakerProcess.Build().toResult(host, new ArrayList<>(Arrays.asList(id + ".webp")),
                new ArrayList<>(Arrays.asList("fun")), new ArrayList<>(), "diy", "test", null, null, null);
        FragmentActivity save = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 3000).get();
        // With no WhatsApp on the phone the save button downloads the sticker into the gallery.
        Finger.tap(save, R.id.save_btn);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The made sticker is all red; the saved one carries the watermark.
        assertTrue("no watermarked sticker saved", PackScreens.idleUntil(() -> {
            File[] dirs = pictures.listFiles();
            for (File dir : dirs == null ? new File[0] : dirs) {
                Bitmap saved = BitmapFactory.decodeFile(new File(dir, id + ".webp").getPath());
                for (int x = 0; saved != null && x < saved.getWidth(); x++) {
                    for (int y = 0; y < saved.getHeight(); y++) {
                        if (Color.green(saved.getPixel(x, y)) + Color.blue(saved.getPixel(x, y)) > 120) return true;
                    }
                }
            }
            return false;
        }, 20000));
        Finger.back(save);
    }

    @Test
    public void withPublicOnEveryMadeStickerIsPublished() throws Exception {
        MineUsers.signIn("ines@example.com", "Ines");
        FragmentActivity host = MakerScreens.host();
        String first = "sticker_pe_" + System.nanoTime();
        String second = first + "_2";
        MakerScreens.png(first + ".webp");
        MakerScreens.png(second + ".webp");
        ToolsMakerProcess.Build().toResult(host, new ArrayList<>(Arrays.asList(first + ".webp", second + ".webp")),
                new ArrayList<>(Arrays.asList("fun")), new ArrayList<>(), "diy", "test", null, null, null);
        FragmentActivity save = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 3000).get();
        Finger.tap(save, R.id.public_switch);
        Finger.tap(save, R.id.save_btn);
        // Both stickers of the save are published, not only the first.
        assertTrue("the first sticker is not published", PackScreens.idleUntil(() -> published(first), 30000));
        assertTrue("the second sticker is not published", PackScreens.idleUntil(() -> published(second), 30000));
        Finger.back(save);
    }

    private static boolean published(String id) {
        try {
            return MineUsers.get("/r/s/stickers/" + id) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
