/*
 * Wraps a SystemBarTintManager for an activity. Each constructor sets the translucent status flag,
 * creates the manager and enables status bar tinting. If the activity, its window or the given
 * frame view is missing, no manager is created and every setter does nothing.
 */
package com.calrolin.uikit.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.calrolin.common.lang.ObjectStore;

public class SystemBarTintController {

    private SystemBarTintManager mSystemBarTintManager;

    public SystemBarTintController(Activity activity, int frameId) {
        if (activity != null && activity.getWindow() != null) {
            ViewGroup coordinatorLayout = activity.findViewById(frameId);
            if (coordinatorLayout != null) {
                activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mSystemBarTintManager = new SystemBarTintManager(activity, coordinatorLayout);
                mSystemBarTintManager.setStatusBarTintEnabled(true);
            }
        }
    }

    public void setTintColor(int resId) {
        if (mSystemBarTintManager != null) {
            // Resolves a color resource id through the context from ObjectStore. setTintColorValue
            // takes an already resolved color instead.
            mSystemBarTintManager.setTintColor(ObjectStore.getContext().getResources().getColor(resId));
        }
    }

    public void setTintColorValue(int color) {
        if (mSystemBarTintManager != null) {
            mSystemBarTintManager.setTintColor(color);
        }
    }

    public void setTintEnable(boolean enable) {
        if (mSystemBarTintManager != null) {
            mSystemBarTintManager.setStatusBarTintEnabled(enable);
        }
    }

    public SystemBarTintController(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mSystemBarTintManager = new SystemBarTintManager(activity);
            mSystemBarTintManager.setStatusBarTintEnabled(true);
        }
    }
}
