package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.moudle.report.ReportPageActivity;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.PackScreens;
import com.calrolin.common.litecache.LiteCache;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The pack detail's more menu offers report; on the report page a reason and submit
 * report the pack, which then drops out of the app here, and the detail closes.
 */
@RunWith(StartApp.Runner.class)
public class PackDetailReportTest {

    @Test
    public void moreMenuReportsThePack() {
        ActivityController<PackDetail2Activity> screen = DetailScreens.openPack(PackDetail2Activity.class, "p_memes");
        PackDetail2Activity activity = screen.get();
        assertTrue(PackScreens.idleUntil(() -> PackScreens.showsText(activity.findViewById(R.id.pack_name), "Daily Memes"), 15000));

        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.menu_btn)));
        DialogFragment menu = DetailScreens.dialog(activity.getSupportFragmentManager(), "sticker_menu");
        assertNotNull("no more menu", menu);
        Finger.tap(DetailScreens.shown(menu, R.id.report_btn));
        Intent page = PackScreens.nextStarted(5000);
        assertNotNull("report started nothing", page);
        assertEquals(ReportPageActivity.class.getName(), page.getComponent().getClassName());

        ActivityController<ReportPageActivity> report = Robolectric.buildActivity(ReportPageActivity.class, page).setup();
        ViewGroup options = report.get().findViewById(R.id.option_container);
        Finger.tap(options.getChildAt(1));
        Finger.tap(report.get(), R.id.submit_btn);
        assertTrue(PackScreens.idleUntil(report.get()::isFinishing, 10000));
        assertEquals(ReportPageActivity.RESULT_FINISH, shadowOf(report.get()).getResultCode());
        assertTrue(LiteCache.getInstance().contains("report_pack_ids", "p_memes"));
        report.pause().stop().destroy();

        // The detail takes the page's answer and closes: the reported pack is gone for this user.
        shadowOf(activity).receiveResult(page, ReportPageActivity.RESULT_FINISH, null);
        assertTrue(PackScreens.idleUntil(activity::isFinishing, 5000));
        screen.pause().stop().destroy();
    }
}
