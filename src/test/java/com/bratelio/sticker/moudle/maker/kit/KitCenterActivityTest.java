package com.bratelio.sticker.moudle.maker.kit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.maker.anim.AnimMakerActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.ComposeScreens;
import com.dratetia.textsticker.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** In the kit center, a tapped template, or a gallery photo once cropped, opens the DIY editor on it. */
@RunWith(StartApp.Runner.class)
public class KitCenterActivityTest {
    @Test
    public void aTemplateOpensTheDiyEditor() throws Exception {
        FragmentActivity host = MakerScreens.host();
        KitCenterActivity.Companion.open(host, "hover");
        FragmentActivity kit = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 2000).get();

        assertTrue("no Template tab", ComposeScreens.click(kit.getWindow().getDecorView(), "Template"));
        View page = MakerScreens.fragmentView(kit.getSupportFragmentManager(), KitMainCenterTemplateFragment.class);
        RecyclerView list = page.findViewById(R.id.content_rv);
        assertTrue("no templates listed", PackScreens.idleUntil(() -> list.getAdapter().getItemCount() > 1, 8000));
        Finger.tap(MakerScreens.row(list, 0).findViewById(R.id.card_view));

        Intent diy = MakerScreens.started(kit, AnimMakerActivity.class, 5000);
        assertNotNull("the template did not open the DIY editor", diy);
        Finger.back(kit);
        assertTrue(kit.isFinishing());
    }

    @Test
    public void aGalleryPhotoIsCroppedIntoTheDiyEditor() throws Exception {
        MakerScreens.galleryPhotos("IMG_k_", 600);
        FragmentActivity host = MakerScreens.host();
        KitCenterActivity.Companion.open(host, "hover");
        FragmentActivity kit = (FragmentActivity) MakerScreens.launch(MakerScreens.started(host), 2000).get();

        assertTrue("no Gallery tab", ComposeScreens.click(kit.getWindow().getDecorView(), "Gallery"));
        View page = ((ViewGroup) MakerScreens.fragmentView(kit.getSupportFragmentManager(), KitMainCenterGalleryFragment.class)).getChildAt(0);
        List<SemanticsNode> cells = new ArrayList<>();
        // the camera tile, then one cell a photo
        assertTrue("the gallery's photos are not shown", PackScreens.idleUntil(() -> cells(page, cells).size() == 4, 8000));
        Finger.reachable(page, cells.get(1).getBoundsInWindow());
        cells.get(1).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();

        Intent crop = MakerScreens.awaitStarted(kit, 3000);
        assertNotNull("no crop screen", crop);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropping = MakerScreens.launch(crop, 1000).get();
        ViewGroup toolbar = (ViewGroup) ((ViewGroup) ((ViewGroup) cropping.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        Finger.tap(toolbar.getChildAt(2));   // the crop screen's check mark
        assertTrue("the crop did not finish", PackScreens.idleUntil(cropping::isFinishing, 20000));   // it crops on a thread of its own
        shadowOf(kit).receiveResult(crop, shadowOf(cropping).getResultCode(), shadowOf(cropping).getResultIntent());

        Intent diy = MakerScreens.started(kit, AnimMakerActivity.class, 5000);
        assertNotNull("the cropped photo did not open the DIY editor", diy);
        Finger.back(kit);
        assertTrue(kit.isFinishing());
    }

    /** The grid's tappable cells, in order (the innermost clickable nodes under the gallery's Compose view). */
    private static List<SemanticsNode> cells(View page, List<SemanticsNode> into) {
        into.clear();
        ((ViewRootForTest) page).measureAndLayoutForTest();
        collect(((ViewRootForTest) page).getSemanticsOwner().getUnmergedRootSemanticsNode(), into);
        return into;
    }

    private static boolean collect(SemanticsNode node, List<SemanticsNode> into) {
        boolean below = false;
        for (SemanticsNode child : node.getChildren()) {
            below |= collect(child, into);
        }
        boolean clickable = node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick());
        if (clickable && !below) {
            into.add(node);
        }
        return below || clickable;
    }
}
