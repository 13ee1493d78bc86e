/*
 * Hosts a ScrollWebView built in code inside the layout's wbContent frame and ties its callbacks
 * to the progress bar, title text and refresh control. Callers go through start(), which stores
 * the URL under KEY_URL. onCreate reads it back and finishes before building any view when it is
 * null or empty. The web view's scroll listener switches the refresh gesture on and off, and a
 * refresh reloads the page. onDestroy detaches and destroys the view, which is why webView is
 * nullable and cleared there.
 */
package com.calrolin.derivative.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.derivative.webview.view.ScrollWebView
import com.calrolin.libs.recovery.databinding.LibDerivativeActivityH5Binding

/**
 * In-app page for a promoted URL (DerivativeApp with in_app_webview). Web pages load here; links
 * to other schemes (market:, intent:, mailto: ...) and Play links leave the app. Pull down at the
 * top of the page reloads it; back steps back in the page history first.
 */
class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: LibDerivativeActivityH5Binding
    /**
     * Null until onCreate has created the view, and again after onDestroy, so back and destroy
     * handling check it rather than assume it.
     */
    private var webView: ScrollWebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(KEY_URL)
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        binding = LibDerivativeActivityH5Binding.inflate(layoutInflater)
        setContentView(binding.root)

        val web = ScrollWebView(this)
        web.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.wbContent.addView(web)
        webView = web

        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, target: String): Boolean {
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    if (target.startsWith("https://play.google.com/store")) {
                        DerivativeGPUrl.startBrowserNoChoice(this@WebViewActivity, target, true)
                        return true
                    }
                    return false
                }
                DerivativeGPUrl.startBrowserNoChoice(this@WebViewActivity, target, true)
                return true
            }

            override fun onPageStarted(view: WebView, pageUrl: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, pageUrl: String?) {
                binding.progressBar.visibility = View.GONE
                // A reload started by the pull gesture ends here, so the refresh spinner is
                // stopped together with the progress bar.
                binding.refresh.isRefreshing = false
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                binding.title.text = title ?: ""
            }
        }
        // The refresh gesture is only live while the page is pulled down past its top edge.
        binding.refresh.isEnabled = false
        web.setOnScrollListener { enable -> binding.refresh.isEnabled = enable }
        binding.refresh.setOnRefreshListener { web.reload() }

        binding.backBtn.setOnClickListener { onBackPressed() }
        binding.close.setOnClickListener { finish() }

        // url cannot be null here, since the empty check above returned on null.
        web.loadUrl(url!!)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val web = webView
        // Page history is used up first, and only when no earlier page remains does back close the
        // activity.
        if (web != null && web.canGoBack()) {
            web.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Removed from its container before destroy, so the layout no longer holds a destroyed
        // view.
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

    companion object {
        private const val KEY_URL = "key_url"

        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            // Outside an activity's task, the framework requires FLAG_ACTIVITY_NEW_TASK to start
            // an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
