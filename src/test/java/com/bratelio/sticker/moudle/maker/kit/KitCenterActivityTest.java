package com.bratelio.sticker.moudle.maker.kit;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.anim.AnimMakerActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.TPScreens;
import com.bratelio.sticker.testing.WCompose;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 37: in the kit center, a tapped template opens the DIY editor on it. */
@RunWith(StartApp.Runner.class)
public class KitCenterActivityTest {
    @Test
    public void aTemplateOpensTheDiyEditor() throws Exception {
        FragmentActivity host = MakerScreens.host();
        KitCenterActivity.Companion.open(host, "hover");
        FragmentActivity kit = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 2000).get();

        assertTrue("no Template tab", WCompose.click(kit.getWindow().getDecorView(), "Template"));
        View page = MakerScreens.fragmentView(kit.getSupportFragmentManager(), KitMainCenterTemplateFragment.class);
        RecyclerView list = page.findViewById(R.id.content_rv);
        assertTrue("no templates listed", TPScreens.idleUntil(() -> list.getAdapter().getItemCount() > 1, 8000));
        Finger.tap(MakerScreens.row(list, 0).findViewById(R.id.card_view));

        Intent diy = MakerScreens.started(kit, AnimMakerActivity.class, 5000);
        assertNotNull("the template did not open the DIY editor", diy);
        Finger.back(kit);
        assertTrue(kit.isFinishing());
    }
}
