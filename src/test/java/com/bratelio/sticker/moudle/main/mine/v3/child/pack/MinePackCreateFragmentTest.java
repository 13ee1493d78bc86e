package com.bratelio.sticker.moudle.main.mine.v3.child.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.PackHelper;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment;
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment;
import com.bratelio.sticker.pack.update.ui.MakePackActivity;
import com.bratelio.sticker.pack.update.ui.StickerSelectFragment;
import com.bratelio.sticker.pack.update.ui.childs.GallerySelectFragment;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.ComposeScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * From the start (which also makes the box pack), Mine › Packs › Created's create header opens the pack
 * maker; three gallery photos and a name (Allow search off) make a pack, which is then listed under Created; a tap
 * opens its detail, and the more menu's delete (confirmed) removes it from the list and the device.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // photos become WebP stickers and trays (Bitmap.compress), as on a device
@Config(shadows = MinePackCreateFragmentTest.Photos.class)
public class MinePackCreateFragmentTest {
    /** The system's MediaStore.Images.Media.getBitmap: it decodes the photo's bytes (Robolectric's gives a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class Photos {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    public void packMadeFromCreatedIsListedOpensAndDeletes() throws Exception {
        MakerScreens.galleryPhotos("IMG_c_", 400);
        ActivityController<MainActivity> home = SplashStart.mainFromSplash(RuntimeEnvironment.getApplication(), new Intent());
        MainActivity main = home.get();
        assertTrue("the start made no box pack", PackScreens.idleUntil(() -> !PackHelper.loadBoxPacks().isEmpty(), 10000));

        Finger.tap(MainScreens.shownText(main.findViewById(R.id.main_pager_indicator), main.getString(R.string.main_mine), 5000));
        MineV3Fragment mine = (MineV3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.mine_content);
        Finger.tap(MineScreens.tab(mine.requireView().findViewById(R.id.tab_layout), 1));   // Packs
        MinePackFragment packs = MineUsers.page(mine, MinePackFragment.class);
        View created = MineUsers.page(packs, MinePackCreateFragment.class).requireView();
        Finger.tap(MineScreens.shown(created.findViewById(R.id.create_header), 5000));
        Intent open = MainScreens.started(MakePackActivity.class.getSimpleName());
        assertNotNull("the create header opened nothing", open);
        home.pause().stop();   // the maker covers the main screen
        FragmentActivity maker = (FragmentActivity) MakerScreens.launch(open, 3000).get();

        View select = MakerScreens.dialog(maker.getSupportFragmentManager(), StickerSelectFragment.class, 10000);
        Finger.tap(((ViewGroup) ((ViewGroup) select.findViewById(R.id.tab)).getChildAt(0)).getChildAt(1));   // Gallery
        RecyclerView photos = MakerScreens.dialog(maker.getSupportFragmentManager(), GallerySelectFragment.class, 10000)
                .findViewById(R.id.stickers);
        assertTrue("my photos are not listed", PackScreens.idleUntil(() -> photos.getChildCount() >= 3, 15000));
        for (int i = 0; i < 3; i++) {
            Finger.tap(photos.getChildAt(i));
        }
        Finger.tap(select.findViewById(R.id.done));
        View name = MakerScreens.dialog(maker.getSupportFragmentManager(), CreatePackSheetDialogFragment.class, 5000);
        MakerScreens.typeCompose(name, "Cozy Friday");
        assertTrue(ComposeScreens.click(name, "Allow search"));   // off
        assertTrue(ComposeScreens.click(name, "Add to WhatsApp"));
        MakerScreens.signInWithGoogle(maker);
        Intent detail = MakerScreens.started(maker, PackDetail2Activity.class, 15000);
        assertNotNull("the made pack's detail did not open", detail);
        assertTrue(maker.isFinishing());
        Finger.back(MakerScreens.launch(detail, 1000).get());
        home.restart().resume();   // back on Mine › Packs › Created

        RecyclerView rv = created.findViewById(R.id.rv);
        View row = MineScreens.rowWithText(rv, R.id.packname, "Cozy Friday", 15000);
        assertNotNull("not listed", row);
        Finger.tap(row.findViewById(R.id.card_view));
        open = PackScreens.nextStarted(15000);
        assertNotNull(open);
        assertEquals(PackDetail2Activity.class.getName(), open.getComponent().getClassName());

        Finger.tap(row.findViewById(R.id.more_btn));
        View menu = MineScreens.fragment(packs.getChildFragmentManager(), "mine_sticker_menu", 5000).requireView();
        assertTrue(ComposeScreens.click(menu, main.getString(R.string.menu_delete)));
        View confirm = MineScreens.fragment(packs.getChildFragmentManager(), "MoreMenuDeleteConfirm", 5000).requireView();
        Finger.tap(confirm.findViewById(R.id.discard));
        assertTrue("still listed", PackScreens.idleUntil(() -> MineScreens.rowWithText(rv, R.id.packname, "Cozy Friday", 200) == null, 10000));
        for (StickerPack p : PackHelper.loadDownloadPacks(false, false)) {
            assertFalse("Cozy Friday".equals(p.getName()));
        }
        MainScreens.leaveMain(main);
    }
}
