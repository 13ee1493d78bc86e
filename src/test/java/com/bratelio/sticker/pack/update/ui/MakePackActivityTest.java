/*
 * Starts MakePackActivity through its companion start from a maker host activity, then launches
 * the captured intent with a three-second limit. The test checks that the shown activity is a
 * MakePackActivity and is not finishing.
 */
package com.bratelio.sticker.pack.update.ui;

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
public class MakePackActivityTest {
    @Test
    public void makePackScreenShows() throws Exception {
        FragmentActivity host = MakerScreens.host();
        MakePackActivity.Companion.start(host, "MineStickers");
        // Launches whatever intent the host captured; the checks below fail if it was another
        // screen or one that closed itself.
        Activity shown = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        assertTrue(shown instanceof MakePackActivity);
        assertFalse(shown.isFinishing());
    }
}
