package com.bratelio.sticker.moudle.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.share.imp.MsgShare;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Activity;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Fragment;
import com.bratelio.sticker.testing.DetailScreens;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.ShareApps;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.bratelio.sticker.utils.ImageLoader;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * With send targets configured (sd_send_queue) and a chat app installed, the sticker detail's left
 * button sends: the send sheet lists the app, and tapping it hands the sticker image to that app. Then the
 * rules of which targets the sheet offers: only installed apps, in the configured order; SMS needs
 * no app; the no-watermark download is left out of this (text) app; with no configured app installed there
 * is no send button.
 */
@RunWith(StartApp.Runner.class)
public class ShareSendDialogFragmentTest {
    private static final String TELEGRAM = "org.telegram.messenger";
    private static final String DISCORD = "com.discord";

    @After
    public void tearDown() {
        SplashStart.remoteConfig(ConfigHelper.SD_SEND_QUEUE, null);
    }

    private static void sendQueue(String queue) {
        ConfigLoader.getInstance(); // sets its defaults first
        SplashStart.remoteConfig(ConfigHelper.SD_SEND_QUEUE, queue);
    }

    private ActivityController<StickerDetailStyle1Activity> screen;

    private StickerDetailStyle1Activity openDetail(String id) {
        screen = DetailScreens.openSticker(StickerDetailStyle1Activity.class, id);
        StickerDetailStyle1Activity activity = screen.get();
        assertTrue(PackScreens.idleUntil(() -> PackScreens.countItems(activity.findViewById(R.id.detail_sticker_list)) > 1, 20000));
        return activity;
    }

    private static CharSequence leftLabel(StickerDetailStyle1Activity activity) {
        return ((TextView) activity.findViewById(R.id.download_txt)).getText();
    }

    /** Taps the left button, which must read "send to friends", and returns the send sheet's list of targets, slid in. */
    private static RecyclerView tapSend(StickerDetailStyle1Activity activity) {
        String send = activity.getString(com.yalantis.ucrop.R.string.send_to_friends);
        assertTrue("no send button", PackScreens.idleUntil(() -> send.contentEquals(leftLabel(activity)), 10000));
        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.download_btn)));
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue("no send sheet", PackScreens.idleUntil(() -> {
            ShareSendDialogFragment sheet = sheet(activity);
            if (sheet == null) {
                return false;
            }
            View decor = sheet.getDialog().getWindow().getDecorView();
            rv[0] = decor.findViewById(R.id.rv);
            // the targets slide in once the sheet's loading panel has shown
            return rv[0] != null && rv[0].getChildCount() > 0 && decor.findViewById(R.id.content).getTranslationX() == 0f;
        }, 10000));
        return rv[0];
    }

    private static ShareSendDialogFragment sheet(StickerDetailStyle1Activity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerDetailStyle1Fragment) {
                Fragment s = f.getChildFragmentManager().findFragmentByTag("sd_send_queue");
                if (s instanceof ShareSendDialogFragment && ((ShareSendDialogFragment) s).getDialog() != null) {
                    return (ShareSendDialogFragment) s;
                }
            }
        }
        return null;
    }

    /** The names the sheet shows, left to right (scrolling along the row as the user would). */
    private static List<String> targets(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            names.add(String.valueOf(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText()));
        }
        return names;
    }

    @Test
    public void telegramGetsTheStickerImage() throws Exception {
        ShareApps.install(TELEGRAM);
        sendQueue("TLG");
        StickerDetailStyle1Activity activity = openDetail("s_01_cat");
        String image = RunningStubServer.baseUrl() + "/img/s_01_cat.png";
        ShareApps.cacheShownImage(image);

        RecyclerView rv = tapSend(activity);
        assertEquals(Arrays.asList("Telegram"), targets(rv));
        Finger.tap(rv.getChildAt(0));

        Intent sent = ShareApps.nextSend("Telegram");
        assertEquals(TELEGRAM, sent.getComponent().getPackageName());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // the sticker image the detail shows, handed over through the app's FileProvider
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider",
                ImageLoader.getCacheInMemOrDisk(image)), stream);
        assertTrue(sent.getType().startsWith("image/"));
        DetailScreens.leave(screen);
    }

    /** Turning the device with the send sheet open brings the detail back (fresh, without the old sheet), and sending works again. */
    @Test
    public void detailSurvivesTurningWithTheSheetOpen() {
        ShareApps.install(TELEGRAM);
        sendQueue("TLG");
        tapSend(openDetail("s_02_dog"));
        screen.recreate();   // the device turns
        StickerDetailStyle1Activity turned = screen.get();
        PackScreens.idleUntil(() -> false, 2000);
        assertEquals(null, sheet(turned));
        assertEquals(Arrays.asList("Telegram"), targets(tapSend(turned)));
    }

    @Test
    public void onlyInstalledAppsAreOfferedInTheConfiguredOrder() {
        ShareApps.install(TELEGRAM);
        ShareApps.install(DISCORD);
        sendQueue("WA,DSC,LINE,TLG"); // WhatsApp and Line are not installed
        StickerDetailStyle1Activity activity = openDetail("s_02_dog");
        assertEquals(Arrays.asList("Discord", "Telegram"), targets(tapSend(activity)));
    }

    @Test
    public void smsIsOfferedWithoutAnyApp() {
        sendQueue("TLG,MSG"); // Telegram is not installed
        StickerDetailStyle1Activity activity = openDetail("s_02_dog");
        assertEquals(Arrays.asList(new MsgShare().getAppName()), targets(tapSend(activity)));
    }

    @Test
    public void noWatermarkDownloadIsNotOfferedInTheTextApp() {
        ShareApps.install(TELEGRAM);
        sendQueue("NWD,TLG");
        StickerDetailStyle1Activity activity = openDetail("s_02_dog");
        assertEquals(Arrays.asList("Telegram"), targets(tapSend(activity)));
    }

    @Test
    public void withNoConfiguredAppInstalledThereIsNoSendButton() {
        sendQueue("TLG,DSC"); // neither is installed
        StickerDetailStyle1Activity activity = openDetail("s_02_dog");
        PackScreens.idleUntil(() -> false, 2000);
        assertNotEquals(activity.getString(com.yalantis.ucrop.R.string.send_to_friends), String.valueOf(leftLabel(activity)));
        Finger.tap(DetailScreens.shown(activity.findViewById(R.id.download_btn)));
        PackScreens.idleUntil(() -> false, 2000);
        assertEquals(null, sheet(activity));
    }
}
