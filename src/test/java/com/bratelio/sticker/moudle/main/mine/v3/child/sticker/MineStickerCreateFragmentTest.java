/*
 * Hosts MineStickerCreateFragment in a bare activity, lets it settle and clicks its empty-state
 * create button. It then checks that a fragment tagged gallery_editor was added to the host
 * activity's fragment manager.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker;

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
public class MineStickerCreateFragmentTest {
    @Test
    public void createButtonOpensThePhotoPicker() throws Exception {
        FragmentActivity host = MakerScreens.host();
        MineStickerCreateFragment fragment = new MineStickerCreateFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the click after
        // settling.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MakerScreens.settle(2000);
        fragment.requireView().findViewById(com.dratetia.textsticker.R.id.empty_create_button).performClick();
        MakerScreens.settle(1000);
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("gallery_editor"));
    }
}
