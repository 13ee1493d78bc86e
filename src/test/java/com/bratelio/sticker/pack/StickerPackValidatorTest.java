package com.bratelio.sticker.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The messaging app's rules that StickerPackValidator checks on a pack the app added
 * (files read back through StickerContentProvider): a pack within them is listed; each broken rule
 * is refused with its reason.
 */
@RunWith(StartApp.Runner.class)
public class StickerPackValidatorTest {
    private Context context;

    @Before
    public void files() throws IOException {
        context = RuntimeEnvironment.getApplication();
        write("v_tray.png", png(96, 96, 100));
        write("v_big_tray.png", png(96, 96, 51 * 1024));
        write("v_low_tray.png", png(96, 16, 100));
        write("v_wide_tray.png", png(600, 96, 100));
        write("v_text.png", "not an image, just some text".getBytes());
        for (int i = 0; i < 31; i++) {
            write("v_" + i + ".webp", webp(512, 512, false, 2000));
        }
        write("v_heavy.webp", webp(512, 512, false, 101 * 1024));
        write("v_small.webp", webp(256, 256, false, 2000));
        write("v_anim.webp", webp(512, 512, true, 2000));
        write("v_heavy_anim.webp", webp(512, 512, true, 501 * 1024));
        write("v_fake.webp", png(512, 512, 2000));
    }

    @Test
    public void packWithinTheRulesIsListed() {
        StickerPackLoader.addStickerPack(context, valid(3));
        List<StickerPack> packs = StickerPackLoader.fetchStickerPacks(context);
        assertEquals(1, packs.size());
        assertEquals(3, packs.get(0).getStickers().size());
    }

    @Test
    public void eachBrokenRuleIsRefused() {
        StickerPack p;
        refused(with(valid(3), "id", ""), "identifier is empty");
        refused(with(valid(3), "id", String.join("", Collections.nCopies(129, "a"))), "identifier cannot exceed");
        refused(with(valid(3), "id", "v/pack"), "identifier can only contain");
        refused(with(valid(3), "name", ""), "name is empty");
        refused(with(valid(3), "name", String.join("", Collections.nCopies(129, "n"))), "name cannot exceed");
        refused(with(valid(3), "publisher", ""), "publisher is empty");
        refused(with(valid(3), "tray", ""), "tray id is empty");
        p = valid(3);
        p.setAndroidPlayStoreLink("not a link");
        refused(p, "android play store link is not a valid url");
        refused(new StickerPack("v_pack", "Pack", "me", "v_tray.png", "1", false, "me@", "", "", "", "", false),
                "publisher email is not valid");

        refusedAdded(with(valid(3), "tray", "v_tray.jpg"), "tray image should be png or webp");
        refusedAdded(with(valid(3), "tray", "v_none.png"), "cannot open tray image");
        refusedAdded(with(valid(3), "tray", "v_big_tray.png"), "tray image should be less than 50 KB");
        refusedAdded(with(valid(3), "tray", "v_text.png"), "tray image is not a png or webp image");
        refusedAdded(with(valid(3), "tray", "v_low_tray.png"), "tray image height should be between");
        refusedAdded(with(valid(3), "tray", "v_wide_tray.png"), "tray image width should be between");

        refusedAdded(valid(2), "sticker count should be between 3 to 30");

        refusedAdded(withSticker(new Sticker("v_0.webp", Arrays.asList("a", "b", "c", "d"))), "emoji count exceed limit");
        refusedAdded(withSticker(new Sticker("v_tray.png", new ArrayList<>())), "sticker should be a webp image");
        refusedAdded(withSticker(new Sticker("v_none.webp", new ArrayList<>())), "cannot open sticker");
        refusedAdded(withSticker(new Sticker("v_fake.webp", new ArrayList<>())), "sticker is not a webp image");
        refusedAdded(withSticker(new Sticker("v_heavy.webp", new ArrayList<>())), "sticker should be less than 100 KB");
        refusedAdded(withSticker(new Sticker("v_small.webp", new ArrayList<>())), "sticker should be 512 x 512 pixels");
        refusedAdded(withSticker(new Sticker("v_anim.webp", new ArrayList<>())), "static pack holds an animated sticker");
        // An animated pack, stored as listed (adding one would append the brand sticker).
        p = valid(3);
        p.getStickers().set(0, new Sticker("v_heavy_anim.webp", new ArrayList<>()));
        StickerPackLoader.addStickerPack(context, p);
        p.setAnimatedStickerPack(true);
        refused(p, "sticker should be less than 500 KB");
        p = valid(3);
        StickerPackLoader.addStickerPack(context, p);
        p.setAnimatedStickerPack(true);
        refused(p, "animated pack holds a static sticker");
    }

    /** The pack is added as the app adds it (the provider then serves its files), then checked. */
    private void refusedAdded(StickerPack pack, String reason) {
        StickerPackLoader.addStickerPack(context, pack);
        refused(pack, reason);
    }

    /** Checked as it stands (adding would fill an empty name or publisher). */
    private void refused(StickerPack pack, String reason) {
        try {
            StickerPackValidator.verifyStickerPackValidity(context, pack);
            fail("accepted, expected: " + reason);
        } catch (IllegalStateException e) {
            assertNotNull(e.getMessage());
            assertTrue(e.getMessage(), e.getMessage().contains(reason));
        }
    }

    private static StickerPack valid(int stickers) {
        StickerPack pack = new StickerPack("v_pack", "Pack", "me", "v_tray.png", "1", false, "me@mail.example", "", "", "", "", false);
        List<Sticker> list = new ArrayList<>();
        for (int i = 0; i < stickers; i++) {
            list.add(new Sticker("v_" + i + ".webp", Collections.singletonList("😀")));
        }
        pack.setStickers(list);
        return pack;
    }

    private static StickerPack with(StickerPack pack, String field, String value) {
        if (field.equals("id")) pack.setIdentifier(value);
        if (field.equals("name")) pack.setName(value);
        if (field.equals("publisher")) pack.setPublisher(value);
        if (field.equals("tray")) pack.setTrayImageFile(value);
        return pack;
    }

    private static StickerPack withSticker(Sticker sticker) {
        StickerPack pack = valid(3);
        List<Sticker> list = new ArrayList<>(pack.getStickers());
        list.set(2, sticker);
        pack.setStickers(list);
        return pack;
    }

    private void write(String name, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(bytes);
        }
    }

    /** A PNG signature and IHDR chunk of that size, padded to length bytes. */
    private static byte[] png(int width, int height, int length) {
        byte[] b = new byte[length];
        byte[] head = {(byte) 0x89, 'P', 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a, 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
        System.arraycopy(head, 0, b, 0, head.length);
        for (int i = 0; i < 4; i++) {
            b[16 + i] = (byte) (width >> (24 - 8 * i));
            b[20 + i] = (byte) (height >> (24 - 8 * i));
        }
        return b;
    }

    /** A WebP RIFF header with a VP8X chunk (animation flag, canvas size), padded to length bytes. */
    private static byte[] webp(int width, int height, boolean animated, int length) {
        byte[] b = new byte[length];
        byte[] head = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'E', 'B', 'P', 'V', 'P', '8', 'X', 10, 0, 0, 0};
        System.arraycopy(head, 0, b, 0, head.length);
        b[20] = (byte) (animated ? 0x02 : 0);
        for (int i = 0; i < 3; i++) {
            b[24 + i] = (byte) ((width - 1) >> (8 * i));
            b[27 + i] = (byte) ((height - 1) >> (8 * i));
        }
        return b;
    }
}
