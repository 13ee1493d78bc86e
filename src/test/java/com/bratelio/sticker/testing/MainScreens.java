package com.bratelio.sticker.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bratelio.sticker.moudle.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Predicate;

/** Main-screen tests: the main screen as the splash opens it, and views found as a user sees them. */
public final class MainScreens {
    private MainScreens() {
    }

    /** MainActivity as the splash opens it with the intent, after its first loads settled. */
    public static MainActivity main(Intent intent) throws Exception {
        MainActivity main = SplashStart.mainFromSplash(RuntimeEnvironment.getApplication(), intent).get();
        PackScreens.idleUntil(() -> false, 1500);
        return main;
    }

    /** The first view under root that is shown with a size and matches, waiting for it. */
    public static View shown(View root, Predicate<View> match, long millis) {
        View[] found = new View[1];
        PackScreens.idleUntil(() -> (found[0] = find(root, match)) != null, millis);
        assertNotNull("nothing shown that matches under " + root, found[0]);
        return found[0];
    }

    /** The shown view whose text holds text, waiting for it. */
    public static View shownText(View root, String text, long millis) {
        return shown(root, v -> v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text), millis);
    }

    /** The shown view with the id, waiting for it. */
    public static View shownId(View root, int id, long millis) {
        return shown(root, v -> v.getId() == id, millis);
    }

    /**
     * The shown view with the id once it lies in the window, running the device's frames meanwhile: the clock moves
     * 16 ms, then the window draws, as a device does each frame (Robolectric draws none itself). Scrolls that move only
     * as frames draw (a ViewPager's slide to a tapped tab, in computeScroll) so reach their end.
     */
    public static View inWindowAfterFrames(Activity activity, View root, int id, long clockMillis) {
        View decor = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        View found = null;
        for (long t = 0; found == null && t < clockMillis; t += 16) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(frame);
            found = find(root, v -> v.getId() == id && v.getGlobalVisibleRect(new Rect()));
        }
        assertNotNull("no view with the id came into the window under " + root, found);
        return found;
    }

    /** The nearest view around v (v itself included) with the id. */
    public static View around(View v, int id) {
        while (v != null && v.getId() != id) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("no view with the id around it", v);
        return v;
    }

    /** The back key, twice: the main screen asks once more, then closes. */
    public static void leaveMain(MainActivity main) {
        Finger.back(main);
        Finger.back(main);
        assertTrue("the main screen did not close on back", main.isFinishing());
    }

    /** A fragment with the tag anywhere below the manager (child managers included). */
    public static Fragment fragmentByTag(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            return f;
        }
        for (Fragment child : fm.getFragments()) {
            if (child.isAdded() && (f = fragmentByTag(child.getChildFragmentManager(), tag)) != null) {
                return f;
            }
        }
        return null;
    }

    /** The next activity the app started whose class name ends with name, waiting for it. */
    public static Intent started(String name) throws InterruptedException {
        Intent[] found = new Intent[1];
        PackScreens.idleUntil(() -> {
            Intent next;
            while ((next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().endsWith(name)) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        }, 15000);
        return found[0];
    }

    private static View find(View v, Predicate<View> match) {
        if (v == null || !v.isShown()) {
            return null;
        }
        if (v.getWidth() > 0 && v.getHeight() > 0 && match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), match);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
