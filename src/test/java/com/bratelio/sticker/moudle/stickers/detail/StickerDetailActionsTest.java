package com.bratelio.sticker.moudle.stickers.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.moudle.report.ReportPageActivity;
import com.bratelio.sticker.testing.DetailScreensD;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.TPScreens;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 28, 30, 31, 32 and 70: the sticker detail's main button puts the sticker in the box pack for WhatsApp,
 * download saves it, share offers its link, edit opens a maker, and the title bar's more menu reports it.
 */
@RunWith(StartApp.Runner.class)
public class StickerDetailActionsTest {

    private ActivityController<StickerDetailStyle1Activity> screen;

    private StickerDetailStyle1Activity open(String id) {
        screen = DetailScreensD.openSticker(StickerDetailStyle1Activity.class, id);
        StickerDetailStyle1Activity activity = screen.get();
        assertTrue(TPScreens.idleUntil(() -> TPScreens.countItems(activity.findViewById(R.id.detail_sticker_list)) > 1, 20000));
        return activity;
    }

    private static StickerDetailStyle1Fragment fragment(StickerDetailStyle1Activity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerDetailStyle1Fragment) {
                return (StickerDetailStyle1Fragment) f;
            }
        }
        throw new AssertionError("no detail fragment");
    }

    private void leave(StickerDetailStyle1Activity activity) {
        DetailScreensD.leave(screen);
    }

    @Test
    public void addButtonSendsBoxPackToWhatsApp() {
        DetailScreensD.installWhatsApp();
        StickerDetailStyle1Activity activity = open("s_02_dog");

        Finger.tap(DetailScreensD.shown(activity.findViewById(R.id.download_btn)));
        Intent enable = TPScreens.enableStickerPackSent(activity, 30000);
        assertNotNull("no ENABLE_STICKER_PACK sent", enable);
        assertTrue(enable.getStringExtra("sticker_pack_id").startsWith("box"));
        leave(activity);
    }

    @Test
    public void downloadButtonDownloadsTheSticker() {
        StickerDetailStyle1Activity activity = open("s_03_love");
        Finger.tap(DetailScreensD.shown(activity.findViewById(R.id.normal_download_btn)));
        StickerDetailStyle1Fragment fragment = fragment(activity);
        assertTrue("the download did not succeed", TPScreens.idleUntil(() -> fragment.dldAdDialogHelper != null
                && fragment.dldAdDialogHelper.getState() == DldAdDialogHelper.State.SUCCESS, 30000));
        DialogFragment dialog = DetailScreensD.dialog(fragment.getChildFragmentManager(), "simulate_dlg");
        Finger.tap(DetailScreensD.shown(dialog, R.id.close_btn));
        leave(activity);
    }

    @Test
    public void shareOffersTheStickersLink() {
        StickerDetailStyle1Activity activity = open("s_05_meme");
        Finger.tap(DetailScreensD.shown(activity.findViewById(R.id.share_btn)));
        DialogFragment share = DetailScreensD.dialog(activity.getSupportFragmentManager(), "share_dlg");
        assertNotNull("no share sheet", share);
        Finger.tap(DetailScreensD.shown(share, R.id.copy_link_btn));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(link, link.startsWith("http"));
        leave(activity);
    }

    @Test
    public void editOpensMaker() {
        // A text template: edit shows for templates and opens the text maker.
        StickerDetailStyle1Activity activity = open("s_04_hello");
        Finger.tap(DetailScreensD.shown(activity.findViewById(R.id.edit_btn)));
        Intent maker = TPScreens.nextStarted(20000);
        assertNotNull("edit started nothing", maker);
        assertTrue(maker.getComponent().getClassName(), maker.getComponent().getClassName().contains(".maker."));
        leave(activity);
    }

    @Test
    public void moreMenuReportOpensReportPage() {
        StickerDetailStyle1Activity activity = open("s_04_hello");
        ViewGroup rightMenu = activity.findViewById(R.id.title_bar).findViewById(R.id.right_menu_pannel);
        assertTrue("no more icon", TPScreens.idleUntil(() -> rightMenu.getChildCount() > 0, 10000));
        Finger.tap(DetailScreensD.shown(rightMenu.getChildAt(0)));
        DialogFragment menu = DetailScreensD.dialog(activity.getSupportFragmentManager(), "pack_menu");
        assertNotNull("no more menu", menu);
        Finger.tap(DetailScreensD.shown(menu, R.id.report_btn));
        Intent page = TPScreens.nextStarted(5000);
        assertNotNull("report started nothing", page);
        assertEquals(ReportPageActivity.class.getName(), page.getComponent().getClassName());
        leave(activity);
    }
}
