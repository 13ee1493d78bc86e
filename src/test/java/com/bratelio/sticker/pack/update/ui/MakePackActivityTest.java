package com.bratelio.sticker.pack.update.ui;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.pack.update.ui.childs.GallerySelectFragment;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Three photos picked in the pack maker's sheet; Done goes on to naming the pack. */
@RunWith(StartApp.Runner.class)
public class MakePackActivityTest {
    @Test
    public void pickedPhotosGoOnToNamingThePack() throws Exception {
        MakerScreens.galleryPhotos("IMG_p_", 400);
        FragmentActivity host = MakerScreens.host();
        MakePackActivity.Companion.start(host, "MineStickers");
        FragmentActivity maker = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 3000).get();
        StickerSelectFragment sheet = (StickerSelectFragment) maker.getSupportFragmentManager().findFragmentByTag("StickerSelectDialogFragment");
        View root = sheet.requireView();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.tab)).getChildAt(0);
        Finger.tap(tabs.getChildAt(1));   // Gallery
        assertTrue(PackScreens.idleUntil(() -> sheet.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GallerySelectFragment && f.isResumed()), 3000));
        RecyclerView photos = sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GallerySelectFragment).findFirst().get().requireView().findViewById(R.id.stickers);
        assertTrue("my photos are not listed", PackScreens.idleUntil(() -> photos.getChildCount() >= 3, 15000));
        for (int i = 0; i < 3; i++) {
            Finger.tap(photos.getChildAt(i));
        }
        Finger.tap(root.findViewById(R.id.done));
        assertTrue("no naming sheet", PackScreens.idleUntil(() ->
                maker.getSupportFragmentManager().findFragmentByTag("CreatePackSheetDialogFragment") != null, 5000));
        Finger.back(maker);
    }
}
