/*
 * Opens the DIY maker on a PNG that MakerScreens.png creates. It checks that the intent started
 * from the host opens AnimMakerActivity, and that the activity is not finishing right after
 * launch.
 */
package com.bratelio.sticker.moudle.maker.anim;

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
public class AnimMakerActivityTest {
    @Test
    public void openDIYEditsAPhoto() throws Exception {
        FragmentActivity host = MakerScreens.host();
        // The absolute path is passed here, while the result and pack tests pass only the file
        // name.
        String path = MakerScreens.png("diy.png").getAbsolutePath();
        ToolsMakerProcess.Build().openDIY(host, null, path, "diy", "test", null);
        Activity shown = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        assertTrue(shown instanceof AnimMakerActivity);
        assertFalse(shown.isFinishing());
    }
}
