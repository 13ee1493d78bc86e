package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.moudle.maker.pack.connect.PackMakeViewModel;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * A pack made on the device, opened from Mine › Packs › Created, is published by its detail's
 * main button, which reads "Publish pack": the server then holds it public under the user, and the app counts it as online;
 * the detail's Share sheet then shows the pack's code as the server holds it, and its code button copies it.
 */
@RunWith(StartApp.Runner.class)
public class PackDetailPublishTest {

    @Test
    public void publishButtonUploadsTheLocalPack() throws Exception {
        FragmentActivity host = MakerScreens.host();
        FirebaseUser user = MineUsers.signIn("pia@example.com", "Pia");
        for (int i = 1; i <= 3; i++) MakerScreens.png("pub_" + i + ".webp");   // the makers' saved stickers
        PackMakeViewModel maker = new PackMakeViewModel();
        maker.generate(host, Arrays.asList("pub_1.webp", "pub_2.webp", "pub_3.webp"), "Pia's pack", "Pia", false);
        assertTrue(PackScreens.idleUntil(() -> maker.getStickerPackFlow().getValue() != null, 10000));
        StickerPack pack = maker.getStickerPackFlow().getValue();
        String id = pack.getIdentifier();

        ContentOpener.openPack(host, pack, "Created");   // as MinePackCreateFragment opens a created pack
        Intent intent = PackScreens.nextStarted(15000);
        assertNotNull("openPack started nothing", intent);
        ActivityController<PackDetail2Activity> screen = org.robolectric.Robolectric.buildActivity(PackDetail2Activity.class, intent).setup();
        PackDetail2Activity activity = screen.get();
        // The detail's main button reads "Publish pack" for a pack of the user's own that is not online.
        String word = activity.getString(R.string.publish_pack);
        assertTrue("no publish button", PackScreens.idleUntil(
                () -> PackScreens.showsText(activity.findViewById(R.id.add_btn), word), 15000));
        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.add_btn)));
        JSONObject[] held = new JSONObject[1];
        assertTrue("the server does not hold the pack", PackScreens.idleUntil(() -> {
            try {
                return (held[0] = MineUsers.get("/r/p/packs/" + id)) != null;
            } catch (Exception e) {
                return false;
            }
        }, 20000));
        assertEquals("Pia's pack", held[0].getString("name"));
        assertEquals(1, held[0].getInt("allowSearch"));
        assertEquals(user.getUid(), held[0].getJSONObject("authorInfo").getString("id"));
        assertEquals(3, held[0].getJSONArray("stickers").length());

        assertTrue(PackScreens.idleUntil(() -> UGCPackHelper.getCloudStatus(id).first, 10000));
        assertTrue(new ViewModelProvider(activity).get(PackDetailViewModel.class).isOnlinePack());

        // The published pack has the code the server gave it: the detail's Share sheet shows it and copies it.
        String code = held[0].optString("shortId");
        assertTrue("the server gave the pack no code", !code.isEmpty());
        View shareBtn = activity.findViewById(R.id.share_btn);
        assertTrue("share stays disabled", PackScreens.idleUntil(shareBtn::isEnabled, 10000));
        Finger.tap(DetailScreens.shown(shareBtn));
        DialogFragment share = DetailScreens.dialog(activity.getSupportFragmentManager(), "pack_share");
        assertNotNull("no share sheet", share);
        assertEquals("Pack code: " + code, ((TextView) DetailScreens.shown(share, R.id.short_id_tv)).getText().toString());
        Finger.tap(DetailScreens.shown(share, R.id.short_id_btn));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull("nothing copied", clipboard.getPrimaryClip());
        assertEquals(code, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        Finger.back(share.requireDialog());
        assertTrue("back left the share sheet open", share.getDialog() == null || !share.getDialog().isShowing());
        DetailScreens.leave(screen);
    }
}
