/*
 * Opens the gallery picker through the tool entry point. It then waits 2000 ms and checks that the
 * host's own fragment manager holds a GalleryEditorFragment under the tag "gallery_editor".
 */
package com.bratelio.sticker.moudle.maker.gallery;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.testing.MakerScreens;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(StartApp.Runner.class)
public class GalleryEditorFragmentTest {
    @Test
    public void openNGalleryShowsThePicker() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openNGallery(host, "test");
        MakerScreens.settle(2000);
        // The picker is a fragment added to the host, not a started activity, so it is looked up
        // by tag rather than launched.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("gallery_editor") instanceof GalleryEditorFragment);
    }
}
