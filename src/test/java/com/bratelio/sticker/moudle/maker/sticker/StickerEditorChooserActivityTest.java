/*
 * Opens the mask tool from the host and checks that the started intent brings up
 * StickerEditorChooserActivity, which is not finishing right after launch.
 */
package com.bratelio.sticker.moudle.maker.sticker;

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
public class StickerEditorChooserActivityTest {
    @Test
    public void openMaskShowsTheChooser() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openMask(host, "test");
        Activity shown = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        assertTrue(shown instanceof StickerEditorChooserActivity);
        assertFalse(shown.isFinishing());
    }
}
