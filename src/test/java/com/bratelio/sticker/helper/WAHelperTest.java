package com.bratelio.sticker.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.pack.StickerContentProvider;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.PackScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** A pack is sent to WhatsApp with ENABLE_STICKER_PACK, and WhatsApp's answer is taken. */
@RunWith(StartApp.Runner.class)
public class WAHelperTest {

    @Test
    public void addPackSendsEnableIntentAndTakesResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo wa = new PackageInfo();
        wa.packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
        shadowOf(context.getPackageManager()).installPackage(wa);

        ImageIO.write(new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB), "png", new File(context.getFilesDir(), "tp_tray.png"));
        StickerPack pack = new StickerPack("tp_wa_pack", "TP WA", "tp", "tp_tray.png", "1", false, "", "", "", "", "", false);
        ArrayList<Sticker> stickers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String name = "tp_wa_" + i + ".png";
            ImageIO.write(new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB), "png", new File(context.getFilesDir(), name));
            stickers.add(new Sticker(name, new ArrayList<>()));
        }
        pack.setStickers(stickers);
        StickerPackLoader.addStickerPack(context, pack);

        AppCompatActivity activity = PackScreens.host(new androidx.fragment.app.Fragment());
        assertTrue(WAHelper.addStickerPackToWA(activity, pack, "Test"));
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(sent);
        assertEquals(WAHelper.ADD_PACK, sent.requestCode);
        Intent enable = sent.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (enable == null) {
            enable = sent.intent;
        }
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.getAction());
        assertEquals("tp_wa_pack", enable.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, enable.getStringExtra("sticker_pack_authority"));

        WAHelper.onActivityResult(activity, WAHelper.ADD_PACK, Activity.RESULT_OK, null);
        assertTrue(com.calrolin.common.litecache.LiteCache.getInstance().getBoolean("pack_activated_once", false));
    }
}
