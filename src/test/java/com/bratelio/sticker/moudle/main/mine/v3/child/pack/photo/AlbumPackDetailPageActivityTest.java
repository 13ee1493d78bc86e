package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.moudle.detail.PackDetailAddPackTest;
import com.bratelio.sticker.moudle.main.mine.v3.child.pack.MinePackFragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.ComposeScreens;
import com.bratelio.sticker.testing.DeviceMediaStore;
import com.calrolin.common.litecache.LiteCache;

import com.dratetia.textsticker.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Mine › Packs › FromWA lists the phone's albums of 3 to 30 images; one opens as a pack whose
 * add button turns its photos into stickers and hands the pack to WhatsApp, which answers.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumPackDetailPageActivityTest {

    @Test
    public void albumBecomesAPackForWhatsApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wa = new PackageInfo();
        wa.packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
        shadowOf(app.getPackageManager()).installPackage(wa);
        DeviceMediaStore.install();
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.ORANGE, Color.PINK};
        for (int i = 0; i < colors.length; i++) {
            BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(colors[i]);
            g.fillRect(0, 0, 600, 600);
            File file = new File(app.getCacheDir(), "album_photo_" + i + ".png");
            ImageIO.write(image, "png", file);
            // Four photos of a trip, one alone in the camera roll (an album of 1 is no pack).
            DeviceMediaStore.addImage(file, i < 4 ? "b_trip" : "b_camera", i < 4 ? "Trip To Lisbon" : "Camera", 600, 600, 1700000000L + i);
        }

        // Mine › Packs › FromWA lists the albums of 3 to 30 images; a tap opens one.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment mine = new com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment();
        AppCompatActivity host = PackScreens.host(mine);
        Finger.tap(MineScreens.tab(host.findViewById(R.id.tab_layout), 1));   // Mine › Packs
        MinePackFragment packs = MineUsers.page(mine, MinePackFragment.class);
        Finger.tap(MineScreens.tab(packs.requireView().findViewById(R.id.tab_layout), 2));   // › From gallery
        View root = MineUsers.page(packs, MineAlbumFragment.class).requireView();
        assertTrue("album not listed", PackScreens.idleUntil(() -> ComposeScreens.shows(root, "Trip To Lisbon"), 15000));
        assertFalse(ComposeScreens.shows(root, "Camera"));
        assertTrue(ComposeScreens.click(root, "Trip To Lisbon"));
        Intent open = PackScreens.nextStarted(5000);
        assertNotNull("the album opened nothing", open);
        assertEquals("b_trip", open.getStringExtra("id"));
        AlbumPackDetailPageActivity detail = PackScreens.start(AlbumPackDetailPageActivity.class, open);
        View page = detail.getWindow().getDecorView();
        AlbumPackDetailViewModel model = new ViewModelProvider(detail).get(AlbumPackDetailViewModel.class);
        assertTrue("photos not read", PackScreens.idleUntil(() -> model.getPhotosFlow().getValue().size() == 4, 15000));
        String add = detail.getString(com.yalantis.ucrop.R.string.add_to_whatsapp);
        assertTrue("no add button", PackScreens.idleUntil(() -> ComposeScreens.click(page, add), 15000));

        // Sent in a chooser while no WhatsApp has the pack yet.
        Intent[] enable = new Intent[1];
        ShadowActivity.IntentForResult sent = PackDetailAddPackTest.sentEnable(detail, enable);
        assertEquals("Trip To Lisbon", enable[0].getStringExtra("sticker_pack_name"));
        assertNotNull("no simulate-download dialog", detail.getSupportFragmentManager().findFragmentByTag("SimulateDownloadDialog"));

        // WhatsApp adds the pack.
        shadowOf(detail).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertTrue(PackScreens.idleUntil(() -> LiteCache.getInstance().getBoolean("pack_activated_once", false), 5000));
        Finger.back(detail);
    }
}
