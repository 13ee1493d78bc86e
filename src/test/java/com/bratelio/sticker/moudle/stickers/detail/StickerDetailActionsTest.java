/*
 * Each test opens a sticker's detail page through open, then clicks one control and checks what
 * that click started. open calls ContentOpener.openSticker, takes the intent it started, starts
 * StickerDetailStyle1Activity on that intent, and returns only once the detail sticker list has
 * more than one item. Sticker ids such as s_02_dog name stickers the server holds.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs 28, 31 and 32: the sticker detail's add button puts the sticker in the box pack for WhatsApp; edit opens a
 * maker; the title bar's more menu reports the sticker on the report page.
 */
@RunWith(StartApp.Runner.class)
public class StickerDetailActionsTest {

    private StickerDetailStyle1Activity open(String id) {
        ContentOpener.openSticker(RuntimeEnvironment.getApplication(), id, null, null, true, "Test",
                null, -1, -1, null, null);
        // Fails the test if openSticker starts nothing within 15000 ms.
        Intent intent = TPScreens.nextStarted(15000);
        assertNotNull("openSticker started nothing", intent);
        StickerDetailStyle1Activity activity = TPScreens.start(StickerDetailStyle1Activity.class, intent);
        assertTrue(TPScreens.idleUntil(() -> {
            TPScreens.layout(activity);
            // Waits, laying out on each pass, until the list holds more than one item, failing
            // after 20000 ms.
            return TPScreens.countItems(activity.findViewById(R.id.detail_sticker_list)) > 1;
        }, 20000));
        return activity;
    }

    @Test
    public void addButtonSendsBoxPackToWhatsApp() {
        // Registers the consumer package with the shadow PackageManager so the add button finds it
        // installed.
        PackageInfo wa = new PackageInfo();
        wa.packageName = WhitelistCheck.CONSUMER_WHATSAPP_PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wa);
        StickerDetailStyle1Activity activity = open("s_02_dog");

        activity.findViewById(R.id.download_btn).performClick();
        Intent enable = TPScreens.enableStickerPackSent(activity, 30000);
        assertNotNull("no ENABLE_STICKER_PACK sent", enable);
        // The pack id must start with "box", the box pack the add button fills.
        assertTrue(enable.getStringExtra("sticker_pack_id").startsWith("box"));
    }

    @Test
    public void editOpensMaker() {
        StickerDetailStyle1Activity activity = open("s_01_cat");
        activity.findViewById(R.id.edit_btn).performClick();
        Intent maker = TPScreens.nextStarted(20000);
        assertNotNull("edit started nothing", maker);
        // Any class in a ".maker." package passes, so the check does not fix which maker opens.
        assertTrue(maker.getComponent().getClassName(), maker.getComponent().getClassName().contains(".maker."));
    }

    @Test
    public void moreMenuReportOpensReportPage() {
        StickerDetailStyle1Activity activity = open("s_04_hello");
        StickerDetailStyle1Fragment fragment = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerDetailStyle1Fragment) {
                fragment = (StickerDetailStyle1Fragment) f;
            }
        }
        assertNotNull(fragment);
        // What the title bar's "more" item runs for another user's sticker.
        fragment.reportSticker();
        androidx.fragment.app.DialogFragment[] menu = new androidx.fragment.app.DialogFragment[1];
        // The one-element array lets the lambda keep the menu; the wait needs both the fragment
        // tagged "pack_menu" and its dialog, since the report button is looked up on that dialog.
        assertTrue(TPScreens.idleUntil(() -> (menu[0] = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("pack_menu")) != null && menu[0].getDialog() != null, 5000));
        menu[0].getDialog().findViewById(R.id.report_btn).performClick();
        Intent page = TPScreens.nextStarted(5000);
        assertNotNull("report started nothing", page);
        // The report button must start ReportPageActivity itself, compared by class name.
        assertEquals(com.bratelio.sticker.moudle.report.ReportPageActivity.class.getName(), page.getComponent().getClassName());
    }
}
