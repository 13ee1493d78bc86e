/*
 * Hosts a bundled HTML game in a WebView, with a press-back-twice exit, one native ad slot and
 * analytics for open, close and time played. onCreate sets up the WebView and either restores
 * saved state or loads the asset page tagged with the device language. Each onResume attaches a
 * client that fades out the progress bar once the page finishes, requests the "gb1" ad, and starts
 * a fresh stopwatch that onPause reports. webView stays null when setup throws before it is
 * assigned, so every lifecycle method then returns early, and the error dialog finishes the
 * activity.
 */
package com.bratelio.sticker.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import adhelper.AdPositions;
import adhelper.NativeAdRenderer;

import adlistener.AdListener;

import admanager.AdManager;

import ads.AdInfo;
import ads.AdWrapper;

import analytics.EventTracker;

import anim.ViewAnimations;

import base.BaseActivity;

import com.calrolin.common.utils.TaskRunner;
import com.dratetia.textsticker.R;

import dialog.CommonDialog;

import params.EventParams;

import java.util.Locale;

import task.UiTask;

import timing.Stopwatch;

public class GameActivity extends BaseActivity {
    private WebView webView;
    private Stopwatch usageTimer;

    @Override
    public void onBackPressed() {
        // Without a WebView, back presses are ignored entirely, because super is never called and
        // finishing is left to the error dialog.
        if (webView == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the toast. Presses at t=0
        // and t=2000 ms exit, while presses at 0 and 4000 ms only show the toast again; Math.abs
        // also treats a clock jump backwards as a long gap.
        if (Math.abs(now - lastBackPressTime) > 3500) {
            exitToast.show();
            lastBackPressTime = now;
        } else {
            exitToast.cancel();
            this.finish();
        }
    }

    private Toast exitToast;
    private long lastBackPressTime;
    private ViewGroup adContainer;

    @SuppressLint({"SetJavaScriptEnabled", "ShowToast", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_game_layout);

            findViewById(R.id.close_button).setOnClickListener(this::onCloseClicked);

            webView = findViewById(R.id.webView);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Puts WebView databases in a "databases" folder next to the app's files directory.
            settings.setDatabasePath(getFilesDir().getParentFile().getPath() + "/databases");
            try {
                ColorResolver.getColor(R.color.game_background);
            } catch (Throwable th) {
            }
            // Reuses the state written in onSaveInstanceState instead of reloading, so a recreated
            // activity keeps its page history.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                // Passes the language code, for example "en", as the lang query parameter the page
                // can read.
                webView.loadUrl("file:///android_asset/game/2048/index.html?lang=" + Locale.getDefault().getLanguage());
            }

            // Built once and reused, so the cancel in onBackPressed dismisses the same toast that
            // was shown.
            exitToast = Toast.makeText(getApplicationContext(), R.string.press_back_and_exit, Toast.LENGTH_SHORT);
            adContainer = findViewById(R.id.ad_container);

            EventTracker.track("Game_Open");
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView == null) {
            return;
        }
        try {
            // destroy comes last because the WebView can't be used afterwards; errors are
            // swallowed so the listener is still removed.
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
        } catch (Throwable th) {
        }

        // Unregisters the listener passed to load in onResume, so a late ad result is not rendered
        // into a destroyed activity.
        AdManager.getInstance().removeListener(this.gameListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView == null) {
            return;
        }

        // nanoseconds to milliseconds
        long time = usageTimer.elapsedNanos() / 1000000;

        EventTracker.trackWithParams("Game_Time", EventParams.create().put("time_used", EventParams.valueOf(time)).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView == null) {
            return;
        }

        // The page is loaded (or its saved state restored) once, in onCreate, so a resume keeps the
        // game. Loading is asynchronous, so the client set just below still receives onPageFinished
        // for that load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner 500 ms after loading ends; hideView checks visibility, so a
                // second page finish does not fade it again.
                TaskRunner.postDelayed(this::hideView, 500L);
            }

            private void hideView() {
                View view = findViewById(R.id.progressBar);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    ViewAnimations.fadeOut(view, null);
                }
            }
        });
        // An ad is requested on every resume, and each loaded ad replaces the previous one in the
        // container.
        AdManager.getInstance().load(AdPositions.of("gb1"), this.gameListener);

        // A new stopwatch each resume means the time logged in onPause covers only the latest
        // foreground stretch.
        usageTimer = new Stopwatch();
        usageTimer.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView == null) {
            return;
        }
        webView.saveState(outState);
    }

    private void onCloseClicked(View view) {
        EventTracker.track("Game_Close");
        this.finish();
    }

    /**
     * A field initializer runs before onCreate, so the listener exists by the time onResume uses
     * it.
     */
    private AdListener gameListener = new AdListener() {
        @Override
        public void onAdLoaded(AdInfo info, AdWrapper ad, boolean p2p) {
            showAd(ad);
        }
    };


    private void showAd(AdWrapper ad) {
        // The ad callback may arrive off the main thread, so view changes are posted to the UI
        // thread.
        TaskRunner.runOnUi(new UiTask() {
            @Override
            public void execute() {
                if (adContainer == null) {
                    return;
                }
                // Clearing first keeps only one ad in the slot.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                View root = View.inflate(GameActivity.this, R.layout.layout_native_ads, null);
                NativeAdRenderer.render(GameActivity.this, adContainer, root, ad, "gb1");
            }
        }, 0L, 0L);
    }

    private void showErrorDialog() {
        TaskRunner.runOnUi(new UiTask() {
            @Override
            public void execute() {
                CommonDialog dialog = new CommonDialog(GameActivity.this);
                dialog.setTitleText(getString(R.string.dialog_common_error));
                dialog.setMessage("Game Error");
                // Not cancelable and with only a confirm button, so confirming, which also
                // finishes the activity, is the only way out.
                dialog.setCancelable(false);
                dialog.hideCancelButton();
                dialog.setConfirmListener(view -> onDialogButtonClicked(dialog, view));
                dialog.show();
            }

            private void onDialogButtonClicked(CommonDialog dialog, View view) {
                dialog.dismiss();
                GameActivity.this.finish();
            }
        }, 0L, 0L);
    }
}
