package com.bratelio.sticker.moudle.stickers.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.moudle.dialogs.StickerDetailShareDialogFragment;
import com.bratelio.sticker.moudle.report.ReportPageActivity;
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils;
import com.bratelio.sticker.socialize.dynamiclink.api.GetUrlCallback;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MakerScreens;
import com.bratelio.sticker.testing.ShareApps;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The sticker detail's main button puts the sticker in the box pack for WhatsApp,
 * download saves it with its watermark and shares it, share offers its link and its watermarked image, edit opens a
 * maker, and the title bar's more menu reports it.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the download and the share sheet draw the watermark over the sticker and encode it
public class StickerDetailActionsTest {

    private static final String INSTAGRAM = "com.instagram.android";
    private static final String FACEBOOK = "com.facebook.katana";
    private static final String WHATSAPP = "com.whatsapp";

    private ActivityController<StickerDetailStyle1Activity> screen;

    private StickerDetailStyle1Activity open(String id) {
        screen = DetailScreens.openSticker(StickerDetailStyle1Activity.class, id);
        StickerDetailStyle1Activity activity = screen.get();
        assertTrue(PackScreens.idleUntil(() -> PackScreens.countItems(activity.findViewById(R.id.detail_sticker_list)) > 1, 20000));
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
        DetailScreens.leave(screen);
    }

    @Test
    public void addButtonSendsBoxPackToWhatsApp() {
        DetailScreens.installWhatsApp();
        StickerDetailStyle1Activity activity = open("s_02_dog");

        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.download_btn)));
        Intent enable = PackScreens.enableStickerPackSent(activity, 30000);
        assertNotNull("no ENABLE_STICKER_PACK sent", enable);
        assertTrue(enable.getStringExtra("sticker_pack_id").startsWith("box"));
        leave(activity);
    }

    /** The next toast's text, waiting for it. */
    private static String nextToast(int shownBefore) {
        assertTrue("no toast", PackScreens.idleUntil(() -> ShadowToast.shownToastCount() > shownBefore, 20000));
        return ShadowToast.getTextOfLatestToast();
    }

    /** A non-empty image whose pixel at the middle of the watermark (share_watermark.png, drawn at 10, 20) is the mark's dark blue. */
    private static int assertWatermarked(byte[] image) {
        assertTrue("an empty file", image.length > 0);
        int mark = BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(70, 36);
        assertTrue(Integer.toHexString(mark), Math.abs(Color.red(mark) - 0x1a) + Math.abs(Color.green(mark) - 0x23) + Math.abs(Color.blue(mark) - 0x7e) < 40);
        return mark;
    }

    /**
     * On a device File.createTempFile writes into the app's cache dir (java.io.tmpdir), which the FileProvider shares;
     * here it writes into the JVM's temp dir, so the external storage that the FileProvider shares is put there.
     */
    private static void tempFilesShared() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir")));
    }

    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(file.getPath(), e);
        }
    }

    private static byte[] read(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** The text on the clipboard, or null. */
    private static String copied() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        return clip == null ? null : String.valueOf(clip.getItemAt(0).getText());
    }

    /** Where a shared short link leads, as the app asks the links service when the link is opened. */
    private static Uri linkTarget(String link) {
        Uri[] target = new Uri[1];
        DeepLinkApiUtils.INSTANCE.getDeepLinkFromDynamicLink(Uri.parse(link), new GetUrlCallback() {
            @Override
            public void onFail(Throwable cause) {
                throw new AssertionError(link, cause);
            }

            @Override
            public void onResponse(android.util.Pair<Boolean, Uri> data) {
                target[0] = data.second;
            }
        });
        assertTrue("no answer for " + link, PackScreens.idleUntil(() -> target[0] != null, 15000));
        return target[0];
    }

    @Test
    public void downloadButtonDownloadsTheSticker() throws Exception {
        ShareApps.install(INSTAGRAM);
        ShareApps.install(FACEBOOK);
        StickerDetailStyle1Activity activity = open("s_03_love");
        int toasts = ShadowToast.shownToastCount();
        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.normal_download_btn)));
        StickerDetailStyle1Fragment fragment = fragment(activity);
        assertTrue("the download did not succeed", PackScreens.idleUntil(() -> fragment.dldAdDialogHelper != null
                && fragment.dldAdDialogHelper.getState() == DldAdDialogHelper.State.SUCCESS, 30000));
        // The sticker is saved with its watermark, and the sheet says where.
        String said = nextToast(toasts);
        assertTrue(said, said.startsWith("Saved: "));
        File saved = new File(said.substring("Saved: ".length()));
        // A download also saves through the presenter's Saver, which may be rewriting the file just after the toast:
        // the file is read once it holds a whole picture.
        byte[][] image = new byte[1][];
        assertTrue("no picture saved", PackScreens.idleUntil(() -> {
            image[0] = saved.exists() ? readAll(saved) : new byte[0];
            return BitmapFactory.decodeByteArray(image[0], 0, image[0].length) != null;
        }, 10000));
        int mark = assertWatermarked(image[0]);
        String plain = RuntimeEnvironment.getApplication().getFileStreamPath("s_03_love.webp").getPath();
        assertNotEquals("the plain sticker", BitmapFactory.decodeFile(plain).getPixel(70, 36), mark);

        // The "Downloaded" sheet: Save saves it again, Instagram gets the watermarked file, WhatsApp and Facebook the sticker's own link.
        DialogFragment dialog = DetailScreens.dialog(fragment.getChildFragmentManager(), "simulate_dlg");
        // It shows the sticker's code, as the server holds it, and its code button copies it.
        assertEquals("Sticker Code:love03", ((TextView) DetailScreens.shown(dialog, R.id.short_id_tv)).getText().toString());
        Finger.tap(DetailScreens.shown(dialog, R.id.short_id_btn));
        assertEquals("love03", copied());
        toasts = ShadowToast.shownToastCount();
        Finger.tap(DetailScreens.shown(dialog, R.id.ins_story_btn));
        assertEquals(said, nextToast(toasts));
        tempFilesShared();
        Finger.tap(DetailScreens.shown(dialog, R.id.ins_btn));
        Intent ins = ShareApps.nextSend("Instagram");
        assertEquals(INSTAGRAM, ins.getComponent().getPackageName());
        assertArrayEquals(Files.readAllBytes(saved.toPath()), read(ins.getParcelableExtra(Intent.EXTRA_STREAM)));
        Finger.tap(DetailScreens.shown(dialog, R.id.wa_btn));
        Intent wa = ShareApps.nextSend("WhatsApp");
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("/s/love03", linkTarget(wa.getStringExtra(Intent.EXTRA_TEXT)).getPath());
        Finger.tap(DetailScreens.shown(dialog, R.id.fb_btn));
        Intent fb = ShareApps.nextSend("Facebook");
        assertEquals(FACEBOOK, fb.getPackage());
        assertEquals(wa.getStringExtra(Intent.EXTRA_TEXT), fb.getStringExtra(Intent.EXTRA_TEXT));
        Finger.tap(DetailScreens.shown(dialog, R.id.close_btn));
        leave(activity);
    }

    @Test
    public void downloadWithoutTheDialogKeepsThePage() {
        // The ad config can leave the download dialog off (sdd1 disabled): the download then runs without it.
        ConfigLoader.getInstance();
        SplashStart.remoteConfig(ConfigHelper.AD_COMMON_CONF_KEY, "{\"sdd1\":{\"enable\":false,\"style\":0}}");
        try {
            StickerDetailStyle1Activity activity = open("s_03_love");
            Finger.tap(DetailScreens.shown(activity.findViewById(R.id.normal_download_btn)));
            StickerDetailStyle1Fragment fragment = fragment(activity);
            PackScreens.idleUntil(() -> false, 3000);
            assertNull(fragment.dldAdDialogHelper);
            assertFalse(activity.isFinishing());
            leave(activity);
        } finally {
            SplashStart.remoteConfig(ConfigHelper.AD_COMMON_CONF_KEY, null);
        }
    }

    @Test
    public void shareOffersTheStickersLink() throws Exception {
        MakerScreens.imagesDecoded();
        ShareApps.install(INSTAGRAM);
        ShareApps.install(WHATSAPP);
        StickerDetailStyle1Activity activity = open("s_05_meme");
        ShareApps.cacheShownImage(RunningStubServer.baseUrl() + "/img/s_05_meme.png");
        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.share_btn)));
        DialogFragment share = DetailScreens.dialog(activity.getSupportFragmentManager(), "share_dlg");
        assertNotNull("no share sheet", share);
        // The sheet's window shown (Robolectric keeps it app-invisible, so Fresco would load no preview): once it shows
        // the sticker, Instagram gets it with the watermark.
        ReflectionHelpers.callInstanceMethod(share.getDialog().getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertTrue("no watermarked file", PackScreens.idleUntil(() -> ((StickerDetailShareDialogFragment) share).getCacheFile() != null, 15000));
        tempFilesShared();
        Finger.tap(DetailScreens.shown(share, R.id.ins_btn));
        Intent ins = ShareApps.nextSend("Instagram");
        assertEquals(INSTAGRAM, ins.getComponent().getPackageName());
        assertWatermarked(read(ins.getParcelableExtra(Intent.EXTRA_STREAM)));
        Finger.tap(DetailScreens.shown(share, R.id.copy_link_btn));
        String link = copied();
        assertTrue(link, link.startsWith("http"));
        // The sheet shows the sticker's code and copies it; WhatsApp gets the sticker's own link, made from that code.
        assertEquals("Sticker code: meme05", ((TextView) DetailScreens.shown(share, R.id.short_id_tv)).getText().toString());
        Finger.tap(DetailScreens.shown(share, R.id.short_id_btn));
        assertEquals("meme05", copied());
        Finger.tap(DetailScreens.shown(share, R.id.wa_btn));
        Intent chooser = PackScreens.nextStarted(15000);
        assertNotNull("nothing sent to WhatsApp", chooser);
        Intent wa = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(WHATSAPP, wa.getPackage());
        assertEquals("Tap to download stickers\n" + link, wa.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("/s/meme05", linkTarget(link).getPath());
        leave(activity);
    }

    @Test
    public void editOpensMaker() {
        // A text template: edit shows for templates and opens the text maker.
        StickerDetailStyle1Activity activity = open("s_04_hello");
        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.edit_btn)));
        Intent maker = PackScreens.nextStarted(20000);
        assertNotNull("edit started nothing", maker);
        assertTrue(maker.getComponent().getClassName(), maker.getComponent().getClassName().contains(".maker."));
        leave(activity);
    }

    @Test
    public void moreMenuReportOpensReportPage() {
        StickerDetailStyle1Activity activity = open("s_04_hello");
        ViewGroup rightMenu = activity.findViewById(R.id.title_bar).findViewById(R.id.right_menu_pannel);
        assertTrue("no more icon", PackScreens.idleUntil(() -> rightMenu.getChildCount() > 0, 10000));
        Finger.tap(DetailScreens.shown(rightMenu.getChildAt(0)));
        DialogFragment menu = DetailScreens.dialog(activity.getSupportFragmentManager(), "pack_menu");
        assertNotNull("no more menu", menu);
        Finger.tap(DetailScreens.shown(menu, R.id.report_btn));
        Intent page = PackScreens.nextStarted(5000);
        assertNotNull("report started nothing", page);
        assertEquals(ReportPageActivity.class.getName(), page.getComponent().getClassName());
        leave(activity);
    }
}
