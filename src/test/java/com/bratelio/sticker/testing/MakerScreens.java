package com.bratelio.sticker.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.utils.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The host's part for the maker screens' tests (group tM): a host activity, starts, settling. */
public final class MakerScreens {

    private MakerScreens() {
    }

    /**
     * A plain activity the app's start calls run from, once the app's launch has set up Fresco
     * (FlashActivity does it before any other screen shows).
     */
    public static FragmentActivity host() {
        ImageLoader.initFresco(RuntimeEnvironment.getApplication());
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Runs the main looper with its clock and gives the background threads real time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** The activity that the given one started last (null when none). */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names, then lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent, long settleMillis) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle(settleMillis);
        return controller;
    }

    /** A small real PNG in the app's files dir (the makers hand their results on by these names). */
    public static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The screen of the app that from (or the app) starts next, waiting up to millis for it (system requests, such as permissions, are passed over). */
    public static Intent awaitStarted(Activity from, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent intent = started(from);
        while ((intent == null || intent.getComponent() == null) && System.currentTimeMillis() < end) {
            settle(100);
            intent = started(from);
        }
        return intent != null && intent.getComponent() != null ? intent : null;
    }

    /** A sticker the user made before: a webp in the app's files, listed as the makers list them. */
    public static String localSticker() throws Exception {
        String name = "sticker_r_" + System.nanoTime() + ".webp";
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("stickers/empty_sticker.webp");
             FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
            out.write(in.readAllBytes());   // a real webp, as the makers write (the app ships this one)
        }
        LocalStickerHelper.saveStickerOnlyPath(name);
        return name;
    }

    /** The app's created stickers now listed that were not in before. */
    public static List<String> madeSince(List<String> before) {
        List<String> made = new ArrayList<>(Arrays.asList(LocalStickerHelper.loadAllLocalStickers()));
        made.removeAll(before);
        return made;
    }

    /** Whether the sticker is among the app's created stickers (Mine's Created list). */
    public static boolean created(String name) {
        return com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource.getMineLocalSticker(name.replace(".webp", "")) != null;
    }

    /**
     * The window manager's part once a screen is up: it tells the screen's window that the user sees it. Robolectric
     * leaves windows app-invisible, so image views (Fresco's) never start loading their images.
     */
    public static void windowShown(Activity activity) throws InterruptedException {
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        settle(200);
    }

    /**
     * The web engine's part: it gives a WebView the frame its parent lays it out in. Robolectric's WebView has no
     * engine, which keeps the frame empty (0 x 0), so nothing could be drawn from it.
     */
    public static void webViewFramed(android.webkit.WebView web) {
        ReflectionHelpers.setField(android.view.View.class, web, "mRight", web.getLeft() + web.getMeasuredWidth());
        ReflectionHelpers.setField(android.view.View.class, web, "mBottom", web.getTop() + web.getMeasuredHeight());
    }

    /** The app's created stickers as listed now. */
    public static List<String> made() {
        return Arrays.asList(LocalStickerHelper.loadAllLocalStickers());
    }
}
