package com.bratelio.sticker.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bratelio.sticker.utils.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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
}
