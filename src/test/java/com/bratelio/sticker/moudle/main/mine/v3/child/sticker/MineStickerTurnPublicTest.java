package com.bratelio.sticker.moudle.main.mine.v3.child.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.ComposeScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The more menu's "Turn public" on a sticker made in the app uploads its file and publishes it:
 * the server then holds the sticker, public, under the signed-in user, with the file's bytes.
 */
@RunWith(StartApp.Runner.class)
public class MineStickerTurnPublicTest {
    @Test
    public void turnPublicUploadsTheCreatedSticker() throws Exception {
        FirebaseUser user = MineUsers.signIn("tess@example.com", "Tess");
        File made = MakerScreens.png("mine_pub_1.webp");
        // StickerHelper opens a created sticker's absolute path as given only on shared storage or under
        // /data, where a device keeps the app's files; here the app's files sit under /tmp, so the
        // device's storage root is made to hold them.
        ShadowEnvironment.setExternalStorageDirectory(made.getParentFile().getParentFile().toPath());
        LocalStickerHelper.recordCreateSticker("mine_pub_1.webp", "text", null, null, null);   // the maker's save

        MineV3Fragment mine = new MineV3Fragment();
        AppCompatActivity host = PackScreens.host(mine);
        View row = MineStickerCreatedListTest.createdRow(mine, "mine_pub_1");
        MineStickerFragment stickers = MineUsers.page(mine, MineStickerFragment.class);

        Finger.tap(row.findViewById(R.id.more));
        View menu = MineScreens.fragment(stickers.getChildFragmentManager(), "mine_sticker_menu", 5000).requireView();
        assertTrue(ComposeScreens.click(menu, host.getString(R.string.menu_turn_public)));

        JSONObject held = null;
        long end = System.currentTimeMillis() + 30000;
        for (int i = 0; (i < 100 || System.currentTimeMillis() < end) && held == null; i++) {
            MakerScreens.settle(100);
            held = MineUsers.get("/r/s/stickers/mine_pub_1");
        }
        assertNotNull("the server does not hold the sticker", held);
        assertEquals(1, held.getInt("allowSearch"));
        assertEquals(user.getUid(), held.getString("authorId"));
        try (InputStream in = new URL(held.getString("original")).openStream()) {
            assertArrayEquals(Files.readAllBytes(made.toPath()), in.readAllBytes());
        }
        Finger.back(host);
    }
}
