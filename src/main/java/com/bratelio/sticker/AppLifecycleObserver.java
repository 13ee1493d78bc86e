package com.bratelio.sticker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratelio.sticker.base.Platform;

/**
 * Follows which activity was resumed before the current one, so ads can avoid following a
 * full-screen activity of another package (an ad network's interstitial or video) with another
 * full-screen ad, and whether any activity of the app is started (Platform.isAppInFront). Call
 * register once from the Application.
 */
public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycleObserver sInstance = new AppLifecycleObserver();

    private volatile String mCurrentActivity;
    private volatile String mPreviousActivity;
    private int mStartedActivities;

    public static void register(Application application) {
        application.unregisterActivityLifecycleCallbacks(sInstance);
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    /**
     * True when the activity resumed before the current one was a full-screen activity that is
     * not this app's own, i.e. one of an ad SDK.
     */
    public static boolean preIsFnActivity() {
        String previous = sInstance.mPreviousActivity;
        return previous != null && !isAppActivity(previous);
    }

    private static boolean isAppActivity(String className) {
        return className.startsWith("com.bratelio.")
                || className.startsWith("com.calrolin.")
                || className.startsWith("com.dratetia.")
                || className.startsWith("com.yalantis.");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        String name = activity.getClass().getName();
        if (!name.equals(mCurrentActivity)) {
            mPreviousActivity = mCurrentActivity;
            mCurrentActivity = name;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Platform.setAppInFront(++mStartedActivities > 0);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Platform.setAppInFront(--mStartedActivities > 0);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
