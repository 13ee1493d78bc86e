package com.bratelio.sticker.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.search.SearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The search screen in the search tests: opened the way its callers open it (SearchActivity.start), with the
 * remote config that the search tabs and input suggestions read once per process, against the one stand-in server.
 */
public final class SearchScreen {
    private SearchScreen() {
    }

    /**
     * Remote config as a fetch would bring it: all six result tabs, and input suggestions on (A/B type B). Every
     * search test sets the same values, since SearchTabConfigTool and InputSuggestTool read them once.
     */
    public static void config() {
        ShareSearchServer.get();
        ConfigLoader.getInstance(); // sets its defaults first
        SplashStart.remoteConfig("search_tab_config",
                "{\"tabs\":[\"All\",\"Sticker\",\"Pack\",\"Tag\",\"Template\",\"AIGenerated\"],\"default\":\"All\"}");
        SplashStart.remoteConfig("input_suggest_enable", "1");
    }

    /** SearchActivity.start(from, portal, word, tab) from a plain screen; the started intent is shown. */
    public static ActivityController<SearchActivity> open(String word, String tab) throws InterruptedException {
        config();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(from, "test", word, tab);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        settle(1500);
        return controller;
    }

    /**
     * Closes the screen and lets its last work run, so that no Compose dispatch is left queued when the test ends
     * (the looper's queue is dropped between tests, and Compose's main dispatcher would then wait for it for good).
     */
    public static void close(ActivityController<SearchActivity> controller) throws InterruptedException {
        controller.pause().stop().destroy();
        settle(500);
    }

    /** Runs the main looper while the background threads (HTTP, IO) work, for about ms milliseconds. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper and waits until the condition holds, at most ms milliseconds; false if it never did. */
    public static boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            settle(100);
        }
        return condition.getAsBoolean();
    }

    /** The texts of the shown TextViews under root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
