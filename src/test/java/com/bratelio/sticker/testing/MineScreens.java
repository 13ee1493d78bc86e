package com.bratelio.sticker.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.function.IntSupplier;

/** Steps of the account screens' tests: scroll a long screen as a swipe does, find tabs, rows and dialogs. */
public final class MineScreens {
    private MineScreens() {
    }

    /** Scrolls the ScrollView or NestedScrollView that holds v until v's top shows, as a swipe does; gives v. */
    public static <T extends View> T scrolledTo(T v) {
        shadowOf(Looper.getMainLooper()).idle();
        int top = v.getTop();
        ViewParent p = v.getParent();
        while (p instanceof View && !(p instanceof ScrollView) && !(p instanceof NestedScrollView)) {
            top += ((View) p).getTop();
            p = p.getParent();
        }
        assertTrue(v + " is not in a scrolling screen", p instanceof View);
        ((View) p).scrollTo(0, Math.max(0, top - ((View) p).getHeight() / 3));
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** The view of the tab at i, where a finger taps it. */
    public static View tab(TabLayout tabs, int i) {
        return tabs.getTabAt(i).view;
    }

    /** Waits until the view is shown (the app's background work given real time). */
    public static <T extends View> T shown(T v, long millis) {
        assertTrue(v + " did not show", PackScreens.idleUntil(v::isShown, millis));
        return v;
    }

    /** The fragment of the tag, once its view is shown. */
    public static Fragment fragment(FragmentManager fm, String tag, long millis) {
        Fragment[] found = new Fragment[1];
        boolean shown = PackScreens.idleUntil(() -> (found[0] = fm.findFragmentByTag(tag)) != null
                && found[0].getView() != null && found[0].getView().isShown(), millis);
        StringBuilder there = new StringBuilder();
        for (Fragment f : fm.getFragments()) {
            there.append(' ').append(f.getClass().getSimpleName()).append('/').append(f.getTag());
        }
        assertTrue("no " + tag + " among:" + there, shown);
        return found[0];
    }

    /** The shown row of rv whose text view textId shows text, once the list holds it (null when it does not). */
    public static View rowWithText(RecyclerView rv, int textId, String text, long millis) {
        View[] found = new View[1];
        PackScreens.idleUntil(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                android.widget.TextView t = rv.getChildAt(i).findViewById(textId);
                if (t != null && text.contentEquals(t.getText()) && t.isShown()) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, millis);
        return found[0];
    }

    /** The shown row of rv at the adapter position given (-1 while not listed), once the list holds it (null when not). */
    public static View rowAt(RecyclerView rv, IntSupplier position, long millis) {
        View[] found = new View[1];
        PackScreens.idleUntil(() -> {
            int i = position.getAsInt();
            if (i < 0) {
                return false;
            }
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                rv.scrollToPosition(i);
                return false;
            }
            found[0] = holder.itemView;
            return holder.itemView.isShown();
        }, millis);
        return found[0];
    }
}
