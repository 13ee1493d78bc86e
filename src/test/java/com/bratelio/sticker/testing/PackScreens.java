package com.bratelio.sticker.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dratetia.textsticker.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Tests of pack and sticker screens: run the main looper with the app's background threads. */
public final class PackScreens {
    private PackScreens() {
    }

    /** Runs the main looper (with its clock) and gives the background threads real time until cond holds. */
    public static boolean idleUntil(BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The next activity the app started, waiting for it. */
    public static Intent nextStarted(long millis) {
        Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return found[0];
    }

    /** The ENABLE_STICKER_PACK intent (itself or inside a chooser) that activity started for a result, waiting for it. */
    public static Intent enableStickerPackSent(Activity activity, long millis) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult sent;
            while ((sent = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                Intent inner = sent.intent.getParcelableExtra(Intent.EXTRA_INTENT);
                Intent intent = inner != null ? inner : sent.intent;
                if ("com.whatsapp.intent.action.ENABLE_STICKER_PACK".equals(intent.getAction())
                        && sent.requestCode == com.bratelio.sticker.helper.WAHelper.ADD_PACK) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A plain host for a tab fragment, as MainActivity adds it. */
    public static AppCompatActivity host(Fragment fragment) {
        // The start (FlashActivity, PlatformBaseActivity) sets up the image loader before any list shows.
        com.bratelio.sticker.utils.ImageLoader.initFresco(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(Host.CONTENT, fragment).commitNow();
        return activity;
    }

    public static class Host extends AppCompatActivity {
        static final int CONTENT = android.R.id.content;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Whether a shown view of root holds text (a part of it). */
    public static boolean showsText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The items of the biggest list shown under root. */
    public static int countItems(View root) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int best = 0;
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = ((androidx.recyclerview.widget.RecyclerView) root).getAdapter();
            best = adapter == null ? 0 : adapter.getItemCount();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                best = Math.max(best, countItems(group.getChildAt(i)));
            }
        }
        return best;
    }

    /** Lays the window out (as the device would) so lists bind their items. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1520);
    }
}
