package com.calrolin.platform;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Runs once as a finishing activity pauses: it is still started and its state is not saved, so
     * subclasses may commit fragment transactions here (at once, or posted shortly after, as the
     * sticker detail does), and their helpers and views are still set (their onDestroy may null
     * them). An activity destroyed without finishing, or finished while stopped, does not get it.
     */
    protected void onPreDestroy() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            onPreDestroy();
        }
    }
}
