/*
 * Starts the save-to-pack screen with one PNG file name and a supplier that returns the host. It
 * checks that the screen opens and stays open, and that its bottom sheet is already attached after
 * launch.
 */
package com.bratelio.sticker.moudle.maker.result.pack;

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
public class SaveToPackActivityTest {
    @Test
    public void savesToAPackScreenShows() throws Exception {
        FragmentActivity host = MakerScreens.host();
        String path = MakerScreens.png("topack.png").getName();
        SaveToPackActivity.Companion.start(host, new ArrayList<>(Arrays.asList(path)), () -> host);
        Activity shown = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        assertTrue(shown instanceof SaveToPackActivity);
        assertFalse(shown.isFinishing());
        // The sheet is looked up by its tag in the launched activity's own fragment manager, not
        // the host's.
        assertNotNull(((SaveToPackActivity) shown).getSupportFragmentManager()
                .findFragmentByTag("SaveToPackBottomSheetDialogFragment"));
    }
}
