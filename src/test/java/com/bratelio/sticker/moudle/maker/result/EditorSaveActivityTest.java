/*
 * Calls toResult with a one-item list holding a PNG's file name, a single tag "fun", an empty
 * third list, and null for the last three arguments. It checks that the started intent opens
 * EditorSaveActivity and that the activity stays open.
 */
package com.bratelio.sticker.moudle.maker.result;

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
public class EditorSaveActivityTest {
    @Test
    public void toResultShowsTheSaveScreen() throws Exception {
        FragmentActivity host = MakerScreens.host();
        // Only the file name is passed, not the absolute path the DIY test uses.
        String path = MakerScreens.png("result.png").getName();
        ToolsMakerProcess.Build().toResult(host, new ArrayList<>(Arrays.asList(path)),
                new ArrayList<>(Arrays.asList("fun")), new ArrayList<>(), "diy", "test", null, null, null);
        Activity shown = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        assertTrue(shown instanceof EditorSaveActivity);
        assertFalse(shown.isFinishing());
    }
}
