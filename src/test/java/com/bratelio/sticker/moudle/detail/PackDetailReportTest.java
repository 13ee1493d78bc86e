/*
 * Opens a pack's detail and waits for its name to load. It then opens the more menu and follows
 * the report entry to confirm that it launches ReportPageActivity.
 */
package com.bratelio.sticker.moudle.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.moudle.report.ReportPageActivity;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 21: the pack detail's more menu offers report, which opens the report page for the pack. */
@RunWith(StartApp.Runner.class)
public class PackDetailReportTest {

    @Test
    public void moreMenuReportOpensReportPage() {
        ContentOpener.openPack(RuntimeEnvironment.getApplication(), "p_memes", "Test");
        Intent intent = TPScreens.nextStarted(15000);
        assertNotNull("openPack started nothing", intent);
        PackDetail2Activity activity = TPScreens.start(PackDetail2Activity.class, intent);
        assertTrue(TPScreens.idleUntil(() -> TPScreens.showsText(activity.findViewById(R.id.pack_name), "Daily Memes"), 15000));

        activity.findViewById(R.id.menu_btn).performClick();
        DialogFragment[] menu = new DialogFragment[1];
        // The menu is a DialogFragment tagged sticker_menu. The wait needs both the fragment and
        // its dialog, because getDialog is null until the dialog is created and the report view is
        // looked up in that dialog next.
        assertTrue(TPScreens.idleUntil(() -> (menu[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("sticker_menu")) != null && menu[0].getDialog() != null, 5000));
        View report = menu[0].getDialog().findViewById(R.id.report_btn);
        // The report entry must be visible, not merely present in the layout, before it is
        // clicked.
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        // The report page is opened by an activity start, captured here within 5000 ms.
        Intent page = TPScreens.nextStarted(5000);
        assertNotNull("report started nothing", page);
        assertEquals(ReportPageActivity.class.getName(), page.getComponent().getClassName());
    }
}
