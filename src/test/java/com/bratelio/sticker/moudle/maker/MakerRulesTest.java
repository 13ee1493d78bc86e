package com.bratelio.sticker.moudle.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.maker.anitext.AnitextMakerActivity;
import com.bratelio.sticker.moudle.maker.meme.MEMEActivity;
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity;
import com.bratelio.sticker.moudle.maker.text.TextMakerActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment;
import com.bratelio.sticker.testing.DeviceMediaStore;
import com.yalantis.ucrop.UCropActivity;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The makers' rules: an empty text is refused (text maker, animated text), the meme keyword is
 * cut at its length limit, a photo picked for a sticker is cropped to at most 512 x 512, and the
 * pack maker makes a pack of 3 to 30 stickers only.
 */
@RunWith(StartApp.Runner.class)
public class MakerRulesTest {

    @Test
    public void textMakerRefusesEmptyText() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openText(host, null, "test");
        Activity maker = MakerScreens.launch(MakerScreens.started(host), 2000).get();
        assertTrue(maker instanceof TextMakerActivity);
        List<String> before = MakerScreens.localStickersNow();

        Finger.tap(maker, R.id.text_sticker_btn_0);
        MakerScreens.settle(500);
        assertEquals(string(R.string.text_maker_input_text), ShadowToast.getTextOfLatestToast());
        assertEquals("an empty text was saved", before, MakerScreens.localStickersNow());
        Finger.back(maker);
    }

    @Test
    public void animatedTextRefusesEmptyText() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openAnitext(host, "test");
        Activity list = MakerScreens.launch(MakerScreens.started(host), 2000).get();
        Finger.tap(((RecyclerView) list.findViewById(R.id.rv)).getChildAt(0));
        Activity maker = MakerScreens.launch(MakerScreens.started(list), 2000).get();
        assertTrue(maker instanceof AnitextMakerActivity);

        Finger.type(maker.findViewById(R.id.text_input), "");
        Finger.tap(maker, R.id.next_btn);
        MakerScreens.settle(1000);
        assertEquals(string(R.string.text_maker_input_text), ShadowToast.getTextOfLatestToast());
        assertNull("an empty text went on to saving", MakerScreens.started(maker));
        assertFalse(maker.isFinishing());
        Finger.back(maker);
        assertTrue(maker.isFinishing());
    }

    @Test
    public void memeKeywordIsCutAtItsLimit() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openMeme(host, "test");
        Activity meme = MakerScreens.launch(MakerScreens.started(host), 2000).get();
        assertTrue(meme instanceof MEMEActivity);

        EditText input = meme.findViewById(R.id.input);
        Finger.type(input, "a very long caption that goes on and on");
        assertEquals("a very long caption that goe", input.getText().toString());
        Finger.back(meme);
    }

    @Test
    public void packMakerNeedsThreeStickers() throws Exception {
        List<String> mine = MakerScreens.localStickers(3);
        FragmentActivity host = MakerScreens.host();
        PackEditPageActivity.start(host, "Main");
        FragmentActivity page = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 2000).get();

        assertEquals(2, MakerScreens.tapStickers(page, mine.subList(0, 2)));
        assertEquals("2/30", ((TextView) page.findViewById(R.id.sticker_count_tip)).getText().toString());
        Finger.tap(page, R.id.make_pack_btn);
        MakerScreens.settle(500);
        assertEquals(string(R.string.min_6_tip), ShadowToast.getTextOfLatestToast());
        assertNull("the pack sheet opened with 2 stickers",
                MakerScreens.dialog(page.getSupportFragmentManager(), CreatePackSheetDialogFragment.class, 0));

        assertEquals(1, MakerScreens.tapStickers(page, mine.subList(2, 3)));
        Finger.tap(page, R.id.make_pack_btn);
        assertNotNull("no pack sheet with 3 stickers",
                MakerScreens.dialog(page.getSupportFragmentManager(), CreatePackSheetDialogFragment.class, 2000));
    }

    @Test
    public void packMakerTakesAtMostThirtyStickers() throws Exception {
        List<String> mine = MakerScreens.localStickers(31);
        FragmentActivity host = MakerScreens.host();
        PackEditPageActivity.start(host, "Main");
        FragmentActivity page = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 2000).get();

        assertEquals(31, MakerScreens.tapStickers(page, mine));
        assertEquals("30/30", ((TextView) page.findViewById(R.id.sticker_count_tip)).getText().toString());
        assertEquals(string(R.string.max_30_tip), ShadowToast.getTextOfLatestToast());
        Finger.back(page);
    }

    @Test
    public void galleryPhotoIsCroppedToAtMost512() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        DeviceMediaStore.install();
        File photo = new File(app.getFilesDir(), "IMG_r_1.png");
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DeviceMediaStore.addImage(photo, null, null, 1600, 1200, 1700000000L);

        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openNGallery(host, "test");
        MakerScreens.settle(1500);
        RecyclerView photos = null;
        for (long end = System.currentTimeMillis() + 20000; photos == null && System.currentTimeMillis() < end; ) {
            MakerScreens.settle(100);
            View rv = host.getWindow().getDecorView().findViewById(R.id.content_rv);
            if (rv == null) {
                for (androidx.fragment.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
                    if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                        rv = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(R.id.content_rv);
                    }
                }
            }
            if (rv instanceof RecyclerView && ((RecyclerView) rv).getAdapter() != null && ((RecyclerView) rv).getAdapter().getItemCount() > 0) {
                photos = (RecyclerView) rv;
            }
        }
        assertTrue("the picker lists no photo", photos != null);
        RecyclerView shown = photos;
        PackScreens.idleUntil(() -> shown.getChildCount() > 0, 3000);
        Finger.tap(photos.getChildAt(0).findViewById(R.id.preview));

        Intent crop = null;
        for (int i = 0; i < 30 && crop == null; i++) {
            MakerScreens.settle(100);
            crop = MakerScreens.started(host);
        }
        assertTrue("no crop screen", crop != null && crop.getComponent().getClassName().equals(UCropActivity.class.getName()));
        assertEquals(512, crop.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0));
        assertEquals(512, crop.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1520);
    }
}
