package com.calrolin.platform;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Runs once as the activity is destroyed, before the framework's own teardown, so subclasses
     * still have their helpers and views here (their onDestroy may null them after super returns).
     */
    protected void onPreDestroy() {
    }

    @Override
    protected void onDestroy() {
        onPreDestroy();
        super.onDestroy();
    }
}
