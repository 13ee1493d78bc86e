/*
 * Hosts web ad pages in a WebView and reports each page's progress to an optional AdListener. The
 * constructor sets up web settings, a touch focus helper and a WebViewClient that turns page
 * start, finish, error and link events into listener callbacks. Each page start posts
 * timeoutRunnable on Const.HANDLER for 30 seconds. The runnable and the client share the
 * pageLoaded and timedOut flags, so a page reports either a finish or an error, not both.
 * Callbacks read adListener when each event happens, so setHandler must be called before loading
 * or early events go unreported.
 */
package com.talbevo.video.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.talbevo.kern.config.Const;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class WebAdView extends WebView {
    private boolean useInterceptApi = false;
    private AdListener adListener = null;

    private boolean pageLoaded = false;
    private boolean timedOut = false;

    /**
     * Does nothing if onPageFinished has already set pageLoaded. It sets timedOut only when a
     * listener is present, which blocks a later onAdFinished and later errors for this view. The
     * view argument is passed as null.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pageLoaded) {
                if (adListener != null) {
                    timedOut = true;
                    adListener.onAdError(null, -1001, "TimeOut", null);
                }
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public WebAdView(Context context) {
        super(context);
        try {
            // If WebViewClient has a public method with exactly these parameter types, the flag is
            // set and SslTolerantClient is used. Otherwise NoSuchMethodException selects
            // DefaultWebViewClient. Both clients cancel SSL errors.
            WebViewClient.class.getMethod("shouldInterceptRequest", WebAdView.class, String.class);
            useInterceptApi = true;
            setWebViewClient(new SslTolerantClient());
        } catch (NoSuchMethodException ignored) {
            setWebViewClient(new DefaultWebViewClient());
        }
        setWebChromeClient(new ChromeClient());
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // Keeps the cache in a private "cache" directory under the app's data, resolved through
        // the application context.
        settings.setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setOnTouchListener(new TouchFocusListener());
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        removeJavascriptInterface("searchBoxJavaBredge_");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isShown is true only if this view and all its ancestors are visible, so the listener
        // learns at attach time whether the ad can be seen.
        if(adListener!=null){
            adListener.onVisibilityChanged(this, isShown());
        }
    }

    /**
     * Passing null silences all callbacks and stops the timeout from reporting or setting
     * timedOut.
     */
    public void setHandler(AdListener handler) {
        this.adListener = handler;
    }

    /**
     * Every method is a no-op by default. Returning false from shouldOverrideUrl lets the WebView
     * load the URL itself.
     */
    public static abstract class AdListener {
        public void onAdStarted(WebAdView webView) {
        }

        public void onAdError(WebAdView webView, int errorCode, String description, String failingUrl) {
        }

        public boolean shouldOverrideUrl(WebAdView webView, String url) {
            return false;
        }

        public void onAdFinished(WebAdView webView) {
        }

        public void onVisibilityChanged(WebAdView webView,boolean visible){

        }
    }

    private class ChromeClient extends WebChromeClient {
    }

    private class SslTolerantClient extends DefaultWebViewClient {
        SslTolerantClient() {
        }

        @Override
        protected void setupClient() {
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    private class TouchFocusListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Gives the view focus on press and on release if it lacks focus. Returning false
            // leaves the event to the WebView's own handling, so scrolling and link taps still
            // work.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
            }
            return false;
        }
    }



    private class DefaultWebViewClient extends WebViewClient {
        public DefaultWebViewClient() {
            // setupClient is overridable and runs before any subclass constructor body, so an
            // override must not rely on subclass fields.
            this.setupClient();
        }

        protected void setupClient() {

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // pageLoaded is set first, so a timeout runnable that is still pending does nothing
            // when it runs. After a timeout or an error, the finish is not reported.
            pageLoaded = true;
            if(!timedOut){
                if (adListener != null) {
                    Const.HANDLER.removeCallbacks(timeoutRunnable);
                    adListener.onAdFinished((WebAdView) webView);
                }
            }

            webView.setFocusableInTouchMode(true);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Each start posts another runnable without removing earlier ones. For example, a
            // redirect that starts twice leaves two runnables pending, and each checks pageLoaded
            // when it runs.
            pageLoaded = false;
            Const.HANDLER.postDelayed(timeoutRunnable, 30_000);
            if (adListener != null) {
                adListener.onAdStarted((WebAdView) webView);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // With a listener, only the first error or timeout is reported. Setting timedOut here
            // also blocks a later onAdFinished. Without a listener, the page is replaced by
            // about:blank.
            if (timedOut && adListener != null) {
                return;
            }
            timedOut = true;
            if (adListener != null) {
                adListener.onAdError((WebAdView) webView, errorCode, description, failingUrl);
            } else {
                webView.loadUrl("about:blank");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }


        // Serves a 1x1 transparent PNG for favicon requests.
        @Nullable
        private WebResourceResponse faviconResponse(String path) {
            // Any other path returns null, which lets the request go to the network. The quality
            // value has no effect on PNG output.
            if ("/favicon.ico".equals(path)) {
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
                return new WebResourceResponse("image/png", null, new BufferedInputStream(inputStream));
            } else return null;
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // The two shouldInterceptRequest overloads are split by API level, so each favicon
            // request is answered by only one of them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebResourceResponse response = faviconResponse(request.getUrl().getPath());
                if (response != null) {
                    return response;
                }
            }
            return super.shouldInterceptRequest(webView, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (adListener != null) {
                return adListener.shouldOverrideUrl((WebAdView) view, url);
            }
            // Without a listener, the link opens in this same view instead of being handed to the
            // system.
            view.loadUrl(url);
            return true;
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                String path = Uri.parse(url).getPath();
                WebResourceResponse response = faviconResponse(path);
                if (response != null) {
                    return response;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures are forwarded to the legacy overload, so they follow the
            // same timedOut logic. Failures of subresources such as images and scripts are
            // ignored.
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

    }

}
