/*
 * Checks per-view click throttling and how activityIsDead judges activities, wrappers, the
 * application and null across an activity's lifecycle.
 */
package com.bratelio.sticker.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs on a plain Application: these checks need no app start-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewUtilsTest {

    @Test
    public void secondClickOnTheSameViewRightAwayIsTooFrequent() {
        View view = new View(RuntimeEnvironment.getApplication());
        View other = new View(RuntimeEnvironment.getApplication());

        // The first click on a view passes and an immediate second one is refused. A different
        // view keeps its own record, so its first click passes.
        assertFalse(ViewUtils.isClickTooFrequently(view));
        assertTrue(ViewUtils.isClickTooFrequently(view));
        assertFalse(ViewUtils.isClickTooFrequently(other));
    }

    @Test
    public void activityIsDeadFollowsTheActivityLifecycle() {
        // setup() drives the activity through create, start and resume, so it starts out alive.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        assertFalse(ViewUtils.activityIsDead(activity));
        // A ContextWrapper is judged by the activity it wraps.
        assertFalse(ViewUtils.activityIsDead(new ContextWrapper(activity)));
        // An Application is not an activity and counts as alive.
        assertFalse(ViewUtils.activityIsDead(RuntimeEnvironment.getApplication()));
        // Null counts as dead.
        assertTrue(ViewUtils.activityIsDead(null));

        // Once the activity is destroyed, both the activity and its wrapper count as dead.
        controller.pause().stop().destroy();
        assertTrue(ViewUtils.activityIsDead(activity));
        assertTrue(ViewUtils.activityIsDead(new ContextWrapper(activity)));
    }
}
