/*
 * Opens the animated text style list from the host, then clicks the first style. It checks that
 * the intent the list starts opens an AnitextMakerActivity that stays open.
 */
package com.bratelio.sticker.moudle.maker.anitext;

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
public class AnitextListActivityTest {
    @Test
    public void openAnitextListsStylesAndOpensTheMaker() throws Exception {
        FragmentActivity host = MakerScreens.host();
        ToolsMakerProcess.Build().openAnitext(host, "test");
        Activity list = MakerScreens.launch(MakerScreens.started(host), 3000).get();
        assertTrue(list instanceof AnitextListActivity);
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(com.dratetia.textsticker.R.id.rv);
        // A child count above zero shows that the styles were bound by the end of the launch wait.
        // The click that follows needs that first row.
        assertTrue(rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        Activity maker = MakerScreens.launch(MakerScreens.started(list), 2000).get();
        assertTrue(maker instanceof AnitextMakerActivity);
        assertFalse(maker.isFinishing());
    }
}
