package com.bratelio.sticker.moudle.maker.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.anim.AnimMakerActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.DeviceMediaStore;
import com.dratetia.textsticker.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A photo picked in the gallery sheet is cropped and opens in the DIY editor. */
@RunWith(StartApp.Runner.class)
public class GalleryEditorFragmentTest {
    @Test
    public void aPickedPhotoIsCroppedIntoTheDiyEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        DeviceMediaStore.install();
        File photo = new File(app.getFilesDir(), "IMG_g_1.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DeviceMediaStore.addImage(photo, null, null, 600, 600, 1700000000L);

        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openNGallery(host, "test");
        MakerScreens.settle(1500);
        GalleryEditorFragment sheet = (GalleryEditorFragment) host.getSupportFragmentManager().findFragmentByTag("gallery_editor");
        RecyclerView photos = sheet.requireView().findViewById(R.id.content_rv);
        assertTrue("the sheet lists no photo", PackScreens.idleUntil(() -> photos.getChildCount() > 0, 5000));
        Finger.tap(photos.getChildAt(0).findViewById(R.id.preview));

        Intent crop = MakerScreens.awaitStarted(host, 3000);
        assertNotNull("no crop screen", crop);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropping = MakerScreens.launch(crop, 1000).get();
        ViewGroup toolbar = (ViewGroup) ((ViewGroup) ((ViewGroup) cropping.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        Finger.tap(toolbar.getChildAt(2));   // the crop screen's check mark
        assertTrue("the crop did not finish", PackScreens.idleUntil(cropping::isFinishing, 20000));   // it crops on a thread of its own
        shadowOf(host).receiveResult(crop, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());

        Intent diy = MakerScreens.awaitStarted(host, 3000);
        assertNotNull("the DIY editor did not open", diy);
        assertEquals(AnimMakerActivity.class.getName(), diy.getComponent().getClassName());
        Activity editor = MakerScreens.launch(diy, 1500).get();
        Finger.back(editor);   // the quit question
        assertFalse(editor.isFinishing());
    }
}
