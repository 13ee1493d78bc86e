package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertTrue;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.PackScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** A pack opened by its id (as lists, links and push do) shows its detail from the server; back leaves it. */
@RunWith(StartApp.Runner.class)
public class PackDetail2ActivityTest {

    @Test
    public void openPackShowsItsDetail() {
        ActivityController<PackDetail2Activity> screen = DetailScreens.openPack(PackDetail2Activity.class, "p_cute_animals");
        PackDetail2Activity activity = screen.get();
        assertTrue(PackScreens.idleUntil(() -> PackScreens.showsText(activity.findViewById(R.id.pack_name), "Cute Animals"), 15000));
        assertTrue(PackScreens.showsText(activity.findViewById(R.id.author), "Mia Draws"));
        Finger.reachable(activity.findViewById(R.id.add_btn));
        DetailScreens.leave(screen);
    }
}
