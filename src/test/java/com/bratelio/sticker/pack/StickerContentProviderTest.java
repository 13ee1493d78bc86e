package com.bratelio.sticker.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.PackBoxHelper;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.PackScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/** The messaging app queries a pack the app added: metadata, its stickers and their files. */
@RunWith(StartApp.Runner.class)
public class StickerContentProviderTest {

    @Test
    public void messagingAppReadsAnAddedPack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StickerPack pack = new StickerPack("tp_pack", "TP Pack", "tp", "tray.png", "1", false, "", "", "", "", "", false);
        ArrayList<Sticker> stickers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String name = "tp_" + i + ".webp";
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
                out.write(new byte[]{'R', 'I', 'F', 'F', (byte) i});
            }
            stickers.add(new Sticker(name, new ArrayList<>()));
        }
        pack.setStickers(stickers);
        assertNotNull(StickerPackLoader.addStickerPack(context, pack));

        ContentResolver resolver = context.getContentResolver();
        String authority = StickerContentProvider.AUTHORITY;
        try (Cursor c = resolver.query(Uri.parse("content://" + authority + "/metadata/tp_pack"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("TP Pack", c.getString(c.getColumnIndexOrThrow(StickerContentProvider.STICKER_PACK_NAME_IN_QUERY)));
        }
        try (Cursor c = resolver.query(Uri.parse("content://" + authority + "/stickers/tp_pack"), null, null, null, null)) {
            assertEquals(3, c.getCount());
        }
        try (InputStream in = resolver.openInputStream(Uri.parse("content://" + authority + "/stickers_asset/tp_pack/tp_1.webp"))) {
            byte[] head = new byte[5];
            assertEquals(5, in.read(head));
            assertEquals(1, head[4]);
        }
    }

    /** The box pack that the start makes (PackBoxHelper.init) is served with its stickers, and its tray opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the tray is re-encoded (Bitmap.compress), as on a device
    public void messagingAppReadsTheBoxPackAndItsTray() throws Exception {
        MainActivity main = MainScreens.main(new Intent());
        ContentResolver resolver = main.getContentResolver();
        String base = "content://" + StickerContentProvider.AUTHORITY;
        String[] box = new String[2];
        assertTrue("no box pack served", PackScreens.idleUntil(() -> {
            try (Cursor c = resolver.query(Uri.parse(base + "/metadata"), null, null, null, null)) {
                while (c.moveToNext()) {
                    box[0] = c.getString(c.getColumnIndexOrThrow(StickerContentProvider.STICKER_PACK_IDENTIFIER_IN_QUERY));
                    box[1] = c.getString(c.getColumnIndexOrThrow(StickerContentProvider.STICKER_PACK_ICON_IN_QUERY));
                    if (box[0].startsWith(PackBoxHelper.getPrefix(false))) return true;
                }
            }
            return false;
        }, 20000));
        try (Cursor c = resolver.query(Uri.parse(base + "/stickers/" + box[0]), null, null, null, null)) {
            assertEquals(3, c.getCount());
        }
        try (InputStream in = resolver.openInputStream(Uri.parse(base + "/stickers_asset/" + box[0] + "/" + box[1]))) {
            Bitmap tray = BitmapFactory.decodeStream(in);
            assertEquals(96, tray.getWidth());
        }
        MainScreens.leaveMain(main);
    }
}
